/*
 * A ReadStep driven by one Animator. start keeps the callback, calls show, builds the animator
 * from createAnimator and listens for its end to call next.
 */
package step;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A step that is one animation: shown, animated, and done when the animation ends.
 */
public abstract class BaseAnimationFactory extends AnimatorListenerAdapter implements ReadStep {

    public ReadStepCallback callback;

    public Animator animator;

    public abstract Animator createAnimator();

    /** Makes the step's views visible before the animation starts. */
    public void show() {
    }

    @Override
    public void start(ReadStepCallback callback) {
        this.callback = callback;
        show();
        animator = createAnimator();
        // The listener is added before start so the end is never missed. Animator.cancel also
        // fires onAnimationEnd, so stop still ends in a call to next.
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.next();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
