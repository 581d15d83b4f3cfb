/*
 * Does the same add-animation bookkeeping as AddAnimationCallbacks, without calling the superclass
 * methods. On cancel it restores the item's alpha directly instead of calling resetView. On end it
 * clears itself from the animator, reports the add as finished, removes the holder from
 * addAnimations and asks for a finish check.
 */
package recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.animation.RecyclerItemAnimator;

public class AddAnimationListener extends AnimatorListenerAdapter {
    public final RecyclerItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder viewHolder;
    public final View itemView;
    public final ViewPropertyAnimator animator;

    public AddAnimationListener(RecyclerItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
        this.itemView = view;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Sets the item fully opaque, so a cancel partway through does not leave it at a partial
        // alpha. The bookkeeping still runs in onAnimationEnd, which follows a cancel.
        this.itemView.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The view reuses this ViewPropertyAnimator, so the listener is detached before the holder
        // is reported finished.
        this.animator.setListener(null);
        this.itemAnimator.dispatchAddFinished(this.viewHolder);
        this.itemAnimator.addAnimations.remove(this.viewHolder);
        this.itemAnimator.checkAnimationsFinished();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchAddStarting(this.viewHolder);
    }
}
