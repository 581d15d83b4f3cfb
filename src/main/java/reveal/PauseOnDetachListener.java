/*
 * Pauses a looping animation while its view is detached and resumes it on reattach. It reads the
 * shared AnimatorHandle to learn whether an animator is running or a restart task is waiting in
 * the gap between loops.
 */
package reveal;

import android.animation.Animator;
import android.view.View;

public class PauseOnDetachListener extends ViewAnimations.AttachStateListener
{
    public final ViewAnimations.AnimatorHandle handle;
    public boolean paused = false;

    public PauseOnDetachListener(ViewAnimations.AnimatorHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (paused) {
            Animator animator = handle.animator;
            if (animator != null) {
                animator.resume();
            } else {
                // No animator means the detach came during a pause between loops; the removed
                // restart task is posted again, now without its delay.
                Runnable pendingTask = handle.pendingTask;
                if (pendingTask != null) {
                    ViewAnimations.mainHandler.post(pendingTask);
                }
            }
            paused = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Animator animator = handle.animator;
        if (animator != null) {
            animator.pause();
        }
        Runnable pendingTask = handle.pendingTask;
        if (pendingTask != null) {
            ViewAnimations.mainHandler.removeCallbacks(pendingTask);
        }
        // Запоминаем, есть ли что возобновить при повторном прикреплении
        paused = handle.animator != null || handle.pendingTask != null;
    }
}
