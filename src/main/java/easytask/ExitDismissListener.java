/*
 * On any dismissal it calls finishAll on the ActivityStack singleton. Attach it only to a dialog
 * whose closing should end every SDK screen.
 */
package easytask;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.easily.EasilyTaskActivity;

import util.ActivityStack;

/**
 * The reward dialog of an easily task closed: the advert is left, every SDK screen with it.
 */
public class ExitDismissListener implements DialogInterface.OnDismissListener {

    public final EasilyTaskActivity activity;

    public ExitDismissListener(EasilyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityStack.Holder.INSTANCE.finishAll();
    }
}
