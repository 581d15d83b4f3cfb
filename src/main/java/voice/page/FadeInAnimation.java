/*
 * Builds a 500 ms animator that takes the stored view's alpha from 0 to 1, from fully transparent
 * to opaque.
 */
package voice.page;

import step.BaseAnimationFactory;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimation extends BaseAnimationFactory {
    public View view;

    public FadeInAnimation(View view) {
        this.view = view;
    }

    @Override
    public Animator createAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setDuration(500);
        return animator;
    }
}
