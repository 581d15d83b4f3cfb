/*
 * Receives a Boolean result and opens a countdown TimerDialog on the activity only when that value
 * is false; a true value does nothing.
 */
package landing.ui;

import android.webkit.ValueCallback;

import dialog.TimerDialog;

import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingActivity;

public class ShowTimerDialogCallback implements ValueCallback {
    public final LandingActivity activity;
    public final int delaySeconds;

    public ShowTimerDialogCallback(LandingActivity landingActivity, int delaySeconds) {
        this.activity = landingActivity;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void onReceiveValue(Object obj) {
        // The value is cast to Boolean and unboxed, so a null or non-Boolean value throws instead
        // of showing a dialog.
        if (!((Boolean) obj)) {
            // Non-positive delays fall back to a 4 second countdown
            TimerDialog timerDialog = new TimerDialog(this.activity);
            timerDialog.show();
            // For example, delaySeconds 10 counts from 10, while 0 or -3 counts from 4.
            timerDialog.startCountdown(this.delaySeconds <= 0 ? 4 : this.delaySeconds);
        }
    }
}
