/*
 * Handles an item's remove animation. On start it reports the remove as starting. On end it
 * detaches from the animator, resets the view through resetView, reports the remove as finished,
 * drops the holder from removeAnimations and asks the item animator whether everything is done.
 * Cancel adds nothing beyond the superclass call: the end that follows a cancel does the reset and
 * bookkeeping. The pause, repeat and resume overrides only forward to the superclass.
 */
package recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.animation.RecyclerItemAnimator;

public class RemoveAnimationCallbacks extends AnimatorListenerAdapter {
    public final RecyclerItemAnimator itemAnimator;
    public final ViewPropertyAnimator animator;
    public final View itemView;
    public final RecyclerView.ViewHolder viewHolder;

    public RemoveAnimationCallbacks(RecyclerItemAnimator itemAnimator, ViewPropertyAnimator viewPropertyAnimator, View view, RecyclerView.ViewHolder viewHolder) {
        this.itemAnimator = itemAnimator;
        this.animator = viewPropertyAnimator;
        this.itemView = view;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.animator.setListener(null);
        // The view is reset before dispatchRemoveFinished, so it is already restored when the
        // holder is reported finished.
        this.itemAnimator.resetView(this.itemView);
        this.itemAnimator.dispatchRemoveFinished(this.viewHolder);
        // Removal from removeAnimations comes before the finish check, so that check runs after
        // this holder has left the collection.
        this.itemAnimator.removeAnimations.remove(this.viewHolder);
        this.itemAnimator.checkAnimationsFinished();
    }

    @Override
    public void onAnimationPause(Animator animator) {
        super.onAnimationPause(animator);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
    }

    @Override
    public void onAnimationResume(Animator animator) {
        super.onAnimationResume(animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.itemAnimator.dispatchRemoveStarting(this.viewHolder);
    }
}
