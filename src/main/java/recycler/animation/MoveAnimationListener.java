/*
 * Handles a move animation that slides an item view by deltaX and deltaY. On cancel it returns the
 * view to its layout position. On end it reports the move as finished, drops the holder from
 * moveAnimations and triggers the item animator's finish check. Since end follows cancel, the
 * bookkeeping runs once on either path.
 */
package recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.animation.RecyclerItemAnimator;

public class MoveAnimationListener extends AnimatorListenerAdapter {
    public final RecyclerItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder viewHolder;
    public final int deltaX;
    public final View itemView;
    public final int deltaY;
    public final ViewPropertyAnimator animator;

    public MoveAnimationListener(RecyclerItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, int deltaX, View itemView, int deltaY, ViewPropertyAnimator animator) {
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
        this.deltaX = deltaX;
        this.itemView = itemView;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only an axis with a non-zero delta was animated, so only that axis is reset. For
        // example, deltaX 0 and deltaY -120 resets translationY alone and leaves translationX
        // untouched.
        if (this.deltaX != 0) {
            this.itemView.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            this.itemView.setTranslationY(0.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detached first because the view's ViewPropertyAnimator is shared and reused, so this
        // listener must not fire again for the next move.
        this.animator.setListener(null);
        this.itemAnimator.dispatchMoveFinished(this.viewHolder);
        // The holder leaves moveAnimations before checkAnimationsFinished runs.
        this.itemAnimator.moveAnimations.remove(this.viewHolder);
        this.itemAnimator.checkAnimationsFinished();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchMoveStarting(this.viewHolder);
    }
}
