/*
 * Holds the panel and, when run, has KeyboardUtils show the keyboard for the panel's text field in
 * the panel's activity.
 */
package util;

import com.meltara.speech.voicereadsdk.softinput.KeyboardUtils;
import com.meltara.speech.voicereadsdk.softinput.SoftInputPanel;

/** After the emoji panel is hidden to type again: brings the keyboard back up for the text field. */
public class ResumeCompleter implements Runnable {
    public final SoftInputPanel panel;

    public ResumeCompleter(SoftInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(panel.activity, panel.editText);
    }
}
