/*
 * Keeps the base dialog's layout, buttons and listeners unchanged, as a type of its own.
 */
package dialog;

import android.content.Context;

/**
 * The quit dialog once the reward is earned; its caller fills the texts.
 */
public class RewardQuitDialog extends BaseQuitDialog {

    public RewardQuitDialog(Context context) {
        super(context);
    }
}
