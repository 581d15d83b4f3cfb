/*
 * Removes the stored transition listener from the landing activity's scroll MotionLayout when run.
 * The activity's viewBinder must already be set by then; otherwise run throws
 * NullPointerException.
 */
package landing.ui;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingActivity;

public class RemoveTransitionListenerTask implements Runnable {
    public final LandingActivity activity;
    public final MotionLayout.TransitionListener listener;

    public RemoveTransitionListenerTask(LandingActivity activity, MotionLayout.TransitionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        activity.viewBinder.scrollLayout.removeTransitionListener(listener);
    }
}
