/*
 * Runnable that starts an experience check on the activity with argument 0, for posting to a
 * handler or view.
 */
package landing.ui;

import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.BaseLandingActivity;

public class ExperienceCheckRunnable implements Runnable {
    public final BaseLandingActivity activity;

    public ExperienceCheckRunnable(BaseLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkExperience(0);
    }
}
