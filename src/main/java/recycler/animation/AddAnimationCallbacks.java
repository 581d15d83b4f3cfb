/*
 * Handles an item's add animation for a RecyclerItemAnimator. On start it reports the add as
 * starting. On end it clears itself from the animator, reports the add as finished, drops the
 * holder from addAnimations and asks the item animator to check whether all animations are done.
 * Under Animator's contract a cancel is followed by an end, so a cancelled add first resets the
 * view in onAnimationCancel and then still gets the same bookkeeping in onAnimationEnd.
 */
package recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.animation.RecyclerItemAnimator;

public class AddAnimationCallbacks extends AnimatorListenerAdapter {
    public final RecyclerItemAnimator itemAnimator;
    public final View itemView;
    public final ViewPropertyAnimator animator;
    public final RecyclerView.ViewHolder viewHolder;

    public AddAnimationCallbacks(RecyclerItemAnimator itemAnimator, View view, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder) {
        this.itemAnimator = itemAnimator;
        this.itemView = view;
        this.animator = viewPropertyAnimator;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.itemAnimator.resetView(this.itemView);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // View.animate() hands back the same ViewPropertyAnimator each time for a given view, so
        // the listener is cleared first to keep this object from being called by the view's next
        // animation.
        this.animator.setListener(null);
        this.itemAnimator.dispatchAddFinished(this.viewHolder);
        // Runs before checkAnimationsFinished, so that check runs only after this holder has left
        // addAnimations.
        this.itemAnimator.addAnimations.remove(this.viewHolder);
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
        this.itemAnimator.dispatchAddStarting(this.viewHolder);
    }
}
