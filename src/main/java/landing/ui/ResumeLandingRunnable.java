/*
 * Runnable that sets the activity's experienceState to 2 before calling continueExperience, so
 * that method already sees the new state.
 */
package landing.ui;

import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.BaseLandingActivity;

public class ResumeLandingRunnable implements Runnable {
    public final BaseLandingActivity activity;

    public ResumeLandingRunnable(BaseLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.experienceState = 2;
        activity.continueExperience();
    }
}
