/*
 * Looks up the swipe layout once when built, and returns an animator that fades its alpha from 0
 * to 1 over 300 ms. Starting the animator is the caller's job.
 */
package guide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

import step.BaseAnimationFactory;

/**
 * The last step: the swipe-up guide fades in.
 */
public class GuideStep extends BaseAnimationFactory {

    public final View swipeLayout;

    public GuideStep(Activity activity) {
        swipeLayout = activity.findViewById(R.id.xlx_voice_layout_swipe);
    }

    @Override
    public Animator createAnimator() {
        return ObjectAnimator.ofFloat(swipeLayout, "alpha", 0f, 1f).setDuration(300);
    }
}
