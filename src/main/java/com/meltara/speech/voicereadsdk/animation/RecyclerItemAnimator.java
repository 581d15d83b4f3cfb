/*
 * Works in two phases. The animate* calls only record work and set start states, and
 * runPendingAnimations starts it all: removes first, then moves, changes and adds, with adds
 * always delayed by the remove duration. Each started holder leaves its pending list for a running
 * list. isRunning checks all eight lists, and endAnimation cancels one holder, clears it from the
 * queues and reports it finished.
 */
package com.meltara.speech.voicereadsdk.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import recycler.animation.AddAnimationCallbacks;
import recycler.animation.AddAnimationListener;
import recycler.animation.MoveAnimationListener;
import recycler.animation.RemoveAnimationCallbacks;
import recycler.animation.RemoveAnimationListener;

/**
 * Item animator that queues adds, removes, moves and changes and runs them together in
 * runPendingAnimations. Removes and adds fade unless a subclass gives its own animation
 * (addAnimation / removeAnimation); moves slide back from their old place after moveDelay,
 * changes cross-fade after changeDelay. A negative delay waits for the removes to end.
 */
public class RecyclerItemAnimator extends SimpleItemAnimator {

    /**
     * In ms. E.g. with a 120 ms remove duration and at least one remove, a -1 delay starts moves
     * 120 ms in; with no removes they start at once.
     */
    public long moveDelay = -1L;
    public long changeDelay = -1L;

    public final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    /**
     * Parallel to pendingMoves: entry i is the {deltaX, deltaY} of holder i, so both lists are
     * always added to and removed from at the same index.
     */
    public final List<int[]> pendingMoveDeltas = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();
    public final List<RecyclerView.ViewHolder[]> pendingChanges = new ArrayList<>();

    /**
     * Holders whose animation has started and not yet ended; with the pending lists they decide
     * isRunning.
     */
    public final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    /** Sets the view's state before its add animation; the default fade starts invisible. */
    public void preAnimateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0f);
    }

    /** A subclass's own add animation, or null for the fade. */
    public ViewPropertyAnimator addAnimation(RecyclerView.ViewHolder holder) {
        return null;
    }

    /** A subclass's own remove animation, or null for the fade. */
    public ViewPropertyAnimator removeAnimation(RecyclerView.ViewHolder holder) {
        return null;
    }

    /** Puts a view back as it is when not animated. */
    public void resetView(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending first keeps a holder out of two lists at once; returning true asks RecyclerView
        // to call runPendingAnimations.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The start state is set now, so the new row is not drawn at full alpha before its fade
        // begins.
        preAnimateAdd(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation starts the slide from where the view is drawn if an
        // earlier slide was cut short. This must come before endAnimation, which can reset the
        // translation. E.g. fromY 100 with translationY -30 and toY 200 gives a deltaY of 130.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With nothing to slide, the move is reported finished at once, and false tells
        // RecyclerView that no run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is already laid out at its new place; the negative delta draws it at the old
        // place until the translation is animated back to 0.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(holder);
        pendingMoveDeltas.add(new int[]{deltaX, deltaY});
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder on both sides leaves nothing to cross-fade, so only its position is
        // animated.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        if (newHolder != null) {
            endAnimation(newHolder);
            newHolder.itemView.setAlpha(0f);
        }
        pendingChanges.add(new RecyclerView.ViewHolder[]{oldHolder, newHolder});
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Removes start with no delay; removeWait is the offset that lets other kinds wait for
        // them, and it is 0 when nothing is removed.
        long removeWait = pendingRemovals.isEmpty() ? 0 : getRemoveDuration();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animator = removeAnimation(holder);
            removeAnimations.add(holder);
            // Null means the default fade. Either way the duration is set below, which overrides
            // any duration the subclass gave.
            if (animator == null) {
                animator = view.animate().alpha(0f);
                animator.setListener(new RemoveAnimationListener(this, holder, animator, view));
            } else {
                animator.setListener(new RemoveAnimationCallbacks(this, animator, view, holder));
            }
            animator.setDuration(getRemoveDuration()).start();
        }
        pendingRemovals.clear();
        for (int i = 0; i < pendingMoves.size(); i++) {
            RecyclerView.ViewHolder holder = pendingMoves.get(i);
            int[] delta = pendingMoveDeltas.get(i);
            View view = holder.itemView;
            ViewPropertyAnimator animator = view.animate();
            moveAnimations.add(holder);
            animator.translationX(0f).translationY(0f).setDuration(getMoveDuration())
                    .setStartDelay(moveDelay < 0 ? removeWait : moveDelay)
                    .setListener(new MoveAnimationListener(this, holder, delta[0], view, delta[1], animator)).start();
        }
        pendingMoves.clear();
        pendingMoveDeltas.clear();
        for (RecyclerView.ViewHolder[] change : pendingChanges) {
            // Both sides use the same duration and delay, so the old view fades out while the new
            // one fades in.
            animateChangeView(change[0], 0f, true, changeDelay < 0 ? removeWait : changeDelay);
            animateChangeView(change[1], 1f, false, changeDelay < 0 ? removeWait : changeDelay);
        }
        pendingChanges.clear();
        for (RecyclerView.ViewHolder holder : pendingAdds) {
            View view = holder.itemView;
            ViewPropertyAnimator animator = addAnimation(holder);
            addAnimations.add(holder);
            if (animator == null) {
                animator = view.animate().alpha(1f);
                animator.setListener(new AddAnimationListener(this, holder, view, animator));
            } else {
                animator.setListener(new AddAnimationCallbacks(this, view, animator, holder));
            }
            // Adds always wait for the removes; only moves and changes can take their own delay.
            animator.setDuration(getAddDuration()).setStartDelay(removeWait).start();
        }
        pendingAdds.clear();
    }

    private void animateChangeView(RecyclerView.ViewHolder holder, float alpha, boolean oldItem, long delay) {
        if (holder == null) {
            return;
        }
        View view = holder.itemView;
        ViewPropertyAnimator animator = view.animate();
        changeAnimations.add(holder);
        animator.alpha(alpha).setDuration(getChangeDuration()).setStartDelay(delay).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                dispatchChangeStarting(holder, oldItem);
            }

            @Override
            public void onAnimationEnd(Animator a) {
                // view.animate() returns the same animator for the view each time, so the listener
                // is cleared to keep it from firing on later animations. Alpha goes back to 1 so a
                // faded-out old view shows when reused. A cancel from endAnimation also ends here.
                animator.setListener(null);
                view.setAlpha(1f);
                dispatchChangeFinished(holder, oldItem);
                changeAnimations.remove(holder);
                checkAnimationsFinished();
            }
        }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // The cancel ends any running animation of the view. The code below handles holders that
        // are only queued and never started, so each still gets its finished call.
        view.animate().cancel();
        int move = pendingMoves.indexOf(holder);
        if (move >= 0) {
            pendingMoves.remove(move);
            pendingMoveDeltas.remove(move);
            resetView(view);
            dispatchMoveFinished(holder);
        }
        // The loop runs backwards so removing by index skips no entry; ending either side finishes
        // both, and j == 0 marks the old holder.
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder[] change = pendingChanges.get(i);
            if (change[0] == holder || change[1] == holder) {
                pendingChanges.remove(i);
                for (int j = 0; j < 2; j++) {
                    if (change[j] != null) {
                        resetView(change[j].itemView);
                        dispatchChangeFinished(change[j], j == 0);
                    }
                }
            }
        }
        if (pendingRemovals.remove(holder)) {
            resetView(view);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdds.remove(holder)) {
            resetView(view);
            dispatchAddFinished(holder);
        }
        checkAnimationsFinished();
    }

    @Override
    public void endAnimations() {
        // This is a copy because each endAnimation removes entries from the lists gathered here. A
        // holder that appears twice only gets cancelled and checked again.
        List<RecyclerView.ViewHolder> holders = new ArrayList<>(pendingMoves);
        holders.addAll(pendingRemovals);
        holders.addAll(pendingAdds);
        for (RecyclerView.ViewHolder[] change : pendingChanges) {
            // Only the old holder is added, because ending it clears the whole pair, new holder
            // included.
            holders.add(change[0]);
        }
        holders.addAll(addAnimations);
        holders.addAll(removeAnimations);
        holders.addAll(moveAnimations);
        holders.addAll(changeAnimations);
        for (RecyclerView.ViewHolder holder : holders) {
            endAnimation(holder);
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !pendingRemovals.isEmpty() || !pendingMoves.isEmpty()
                || !pendingChanges.isEmpty() || !addAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !moveAnimations.isEmpty() || !changeAnimations.isEmpty();
    }

    /**
     * Tells RecyclerView that all animations are done only when every pending and running list is
     * empty.
     */
    public void checkAnimationsFinished() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
