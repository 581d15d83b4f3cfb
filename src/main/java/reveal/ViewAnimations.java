/*
 * Starts looping view animations and tracks each one through an AnimatorHandle, which holds either
 * the running animator or the delayed task that will start the next round. Slide and shake loop by
 * having an end listener post a restart runnable to the main handler, which calls the start method
 * again with the same handle; pulse and spin repeat by themselves. A PauseOnDetachListener on the
 * view reads the same handle to pause and resume, and cancel() stops whichever of the two is set.
 */
package reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.meltara.speech.voicereadsdk.R;

public abstract class ViewAnimations
{
    /**
     * All restart tasks go through this one handler, so removeCallbacks in the detach listener and
     * in cancel() finds them.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AnimatorHandle startEntrance(final View view)
    {
        Resources res = view.getContext().getResources();
        // The slide moves horizontally from dp_7 to minus dp_30.
        final float[] offsets = new float[]{res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7), -res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_30)};

        AnimatorHandle handle = new AnimatorHandle();

        startSlide(view, view, false, handle, offsets);

        view.addOnAttachStateChangeListener(new PauseOnDetachListener(handle));
        return handle;
    }

    /**
     * With REVERSE and INFINITE repeat, scales 1.0, 1.2 run 1.0 to 1.2, then 1.2 back to 1.0, and
     * so on until cancelled.
     */
    public static AnimatorHandle startPulse(final View view, long duration, float... scales)
    {
        ValueAnimator animator = ValueAnimator.ofFloat(scales);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });

        animator.start();

        AnimatorHandle handle = new AnimatorHandle(animator);

        view.addOnAttachStateChangeListener(new PauseOnDetachListener(handle));
        return handle;
    }

    /**
     * Запускает вращение относительно центра
     */
    public static void startSpin(final View view, long duration)
    {
        // Linear interpolation keeps the speed even across each 360-degree wrap; the handle is not
        // returned, so only the detach listener controls this spin.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        anim.setDuration(duration);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();

        AnimatorHandle handle = new AnimatorHandle(anim);

        view.addOnAttachStateChangeListener(new PauseOnDetachListener(handle));
    }

    /**
     * Запускает маленькое покачивание
     */
    public static void startShake(final View view, final AnimatorHandle handle)
    {
        // The keyframes swing 6 degrees each way, then 3, and end at 0; the whole swing takes 700
        // ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 6f, 0f, -6f, 0f, 3f, 0f, -3f, 0f);
        anim.setDuration(700L);

        anim.addListener(new ShakeEndListener(view, handle));

        anim.start();

        // The caller must supply the handle; unlike the other start methods, this one adds no
        // detach listener.
        handle.pendingTask = null;
        handle.animator = anim;
    }

    /**
     * Запускает покачивание из стороны в сторону
     */
    public static void startSlide(final View view, final View rotatedView, final boolean recovering, final AnimatorHandle handle, float... offsets)
    {
        view.setTranslationY(0);
        view.setTranslationX(0);

        // The sign flips the vertical path: normally from dp_15 down to dp_7 up, and when
        // recovering the mirror of that.
        int sign = recovering ? -1 : 1;

        Resources res = view.getContext().getResources();

        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", offsets);
        translationX.setDuration(300L);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_15) * sign, -res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7) * sign);
        translationY.setDuration(300L);

        // No duration is set here, so the rotation uses ValueAnimator's default of 300 ms.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(rotatedView, "rotation", 0f, 15f, 0f, 15f);

        AnimatorSet set = new AnimatorSet();
        // Both translations run together, then the rotation; the set ends, and its end listener
        // fires, only after the rotation.
        set.play(translationX).with(translationY).before(rotation);
        set.addListener(new SlideEndListener(view, rotatedView, recovering, handle, offsets));
        set.start();

        handle.pendingTask = null;
        // Setting the animator and clearing the task leaves at most one of the two set in the
        // handle.
        handle.animator = set;
    }

    public abstract static class AttachStateListener implements android.view.View.OnAttachStateChangeListener
    {

    }

    /**
     * After each slide round, waits 500 ms and then restarts the slide with the same arguments,
     * recording the waiting task in the handle.
     */
    private static class SlideEndListener extends AnimatorListenerAdapter
    {
        private final View view;
        private final View rotatedView;
        private final boolean recovering;
        private final AnimatorHandle handle;
        private final float[] offsets;

        public SlideEndListener(View view, View rotatedView, boolean recovering, AnimatorHandle handle, float[] offsets) {
            this.view = view;
            this.rotatedView = rotatedView;
            this.recovering = recovering;
            this.handle = handle;

            this.offsets = offsets;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Runnable restartTask = new SlideRestartRunnable(this);
            mainHandler.postDelayed(restartTask, 500L);

            handle.animator = null;
            handle.pendingTask = restartTask;
        }
    }

    private static class SlideRestartRunnable implements Runnable
    {
        private final SlideEndListener owner;

        public SlideRestartRunnable(SlideEndListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            startSlide(owner.view, owner.rotatedView, owner.recovering, owner.handle, owner.offsets);
        }
    }

    /**
     * After each shake, waits 100 ms and then shakes again, storing the waiting task in the handle
     * before posting it.
     */
    private static class ShakeEndListener extends AnimatorListenerAdapter
    {
        private final View view;
        private final AnimatorHandle handle;

        public ShakeEndListener(View view, AnimatorHandle handle) {
            this.view = view;
            this.handle = handle;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            Runnable task = new ShakeRestartRunnable(this);
            handle.animator = null;
            handle.pendingTask = task;
            mainHandler.postDelayed(task, 100L);
        }
    }

    private static class ShakeRestartRunnable implements Runnable
    {
        private final ShakeEndListener owner;

        public ShakeRestartRunnable(ShakeEndListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            startShake(owner.view, owner.handle);
        }
    }

    /**
     * Shared between a loop and its detach listener; after each start or end step, exactly one of
     * animator and pendingTask is set.
     */
    public static class AnimatorHandle
    {
        public Animator animator;
        public Runnable pendingTask;

        public AnimatorHandle() {
        }

        public AnimatorHandle(Animator animator) {
            this.animator = animator;
        }

        public void cancel() {
            if (animator != null) {
                // The listeners are removed first, so that end() does not reach an end listener
                // that would post another round.
                animator.removeAllListeners();
                animator.end();
                animator = null;
            }
            if (pendingTask != null) {
                mainHandler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        }
    }
}
