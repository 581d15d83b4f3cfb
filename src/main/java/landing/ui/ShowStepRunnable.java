/*
 * Runnable that asks the landing activity to show guide step 1, for delayed posting.
 */
package landing.ui;

import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingActivity;

public class ShowStepRunnable implements Runnable {
    public final LandingActivity activity;

    public ShowStepRunnable(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showStep(1);
    }
}
