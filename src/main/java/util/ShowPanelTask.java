/*
 * Switches the panel's spacer from a fixed height back to a weighted one.
 */
package util;

import android.widget.LinearLayout;

import com.meltara.speech.voicereadsdk.softinput.SoftInputPanel;

/**
 * Runs once the keyboard has gone and the emoji panel took its place: the spacer that
 * resetSpacerLayout froze at the keyboard's height takes the free space again.
 */
public class ShowPanelTask implements Runnable {
    public final SoftInputPanel panel;

    public ShowPanelTask(SoftInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.spacerView.getLayoutParams();
        // In a LinearLayout, a size of 0 with weight 1 makes the spacer take whatever length the
        // other children leave over.
        params.height = 0;
        params.weight = 1;
        panel.spacerView.setLayoutParams(params);
    }
}
