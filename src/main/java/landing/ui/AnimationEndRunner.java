/*
 * Animator listener that, when an animation ends, runs whatever Runnable the given
 * GuideStepController holds in onEndAction at that moment, and does nothing if it is null.
 */
package landing.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndRunner extends AnimatorListenerAdapter {
    public final GuideStepController owner;

    public AnimationEndRunner(GuideStepController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Runnable onEndAction = owner.onEndAction;
        if (onEndAction != null) {
            onEndAction.run();
        }
    }
}
