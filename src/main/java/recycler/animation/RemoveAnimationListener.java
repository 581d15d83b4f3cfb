/*
 * Handles an item's remove animation with no cancel handler. Because an Animator calls end after
 * cancel, onAnimationEnd covers both paths. It detaches the listener, restores full alpha, reports
 * the remove as finished, drops the holder from removeAnimations and asks for the finish check.
 */
package recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.animation.RecyclerItemAnimator;

public class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final RecyclerItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder viewHolder;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public RemoveAnimationListener(RecyclerItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
        this.animator = viewPropertyAnimator;
        this.itemView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animator.setListener(null);
        // Alpha goes back to 1 before the holder is reported finished, so the view is opaque
        // whether the fade completed or was cut short.
        this.itemView.setAlpha(1.0f);
        this.itemAnimator.dispatchRemoveFinished(this.viewHolder);
        this.itemAnimator.removeAnimations.remove(this.viewHolder);
        this.itemAnimator.checkAnimationsFinished();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchRemoveStarting(this.viewHolder);
    }
}
