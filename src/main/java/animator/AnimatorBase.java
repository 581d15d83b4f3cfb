package animator;

import android.animation.Animator;

import controller.AnimationController.ProgressCallback;

/** One indicator animation: made once by createAnimator, moved to a fraction of its duration by seek. */
public abstract class AnimatorBase {
    public long duration = 350;
    public final ProgressCallback callback;
    public Animator animator;

    public AnimatorBase(ProgressCallback callback) {
        this.callback = callback;
        this.animator = createAnimator();
    }

    public abstract Animator createAnimator();

    public abstract AnimatorBase seek(float percent);
}
