/*
 * Follows a RecyclerView. attach registers an IndicatorDataObserver and a scroll listener, then
 * counts the adapter's items. Scrolling to a new first visible item calls select. select builds a
 * set of three animators that grow the dot to the bar's width, height and radius, and plays them
 * together. The IndicatorAnimator is built with this view as its callback.
 */
package com.meltara.speech.voicereadsdk.ui.widget.indicator;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.animation.IndicatorAnimator;
import com.meltara.speech.voicereadsdk.indicator.IndicatorDataObserver;

/**
 * The indicator of a RecyclerView that pages images: as many dots as its adapter has items
 * (IndicatorDataObserver), and the dot of the page on screen stretched to a bar by IndicatorAnimator.
 */
public class PageIndicatorView extends IndicatorView {
    public RecyclerView recyclerView;
    public final IndicatorAnimator indicatorAnimator = new IndicatorAnimator(this);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is three dots wide, one dot high, and fully rounded.
        indicatorAnimator.width = dotSize * 3;
        indicatorAnimator.height = dotSize;
        indicatorAnimator.radius = dotSize / 2;
    }

    /**
     * The adapter must already be set, and the layout manager must be a LinearLayoutManager,
     * because both are used without checks.
     */
    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.getAdapter().registerAdapterDataObserver(new IndicatorDataObserver(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when nothing is shown, which is skipped.
                // Selecting only on a change avoids restarting the animation on every scroll
                // frame.
                if (position >= 0 && position != selectedPosition) {
                    select(position);
                }
            }
        });
        // Sets the first count right away, before any data change is observed.
        updateIndicator();
    }

    public void updateIndicator() {
        count = recyclerView.getAdapter().getItemCount();
        // If the item count drops to or below the selection, the selection resets to 0.
        if (selectedPosition >= count) {
            selectedPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    /** The new page's dot grows from a dot to the bar's width, height and radius. */
    public void select(int position) {
        selectedPosition = position;
        indicatorAnimator.selectedPosition = position;
        // Each select starts from a new config, so no state is carried over from the previous dot.
        indicatorAnimator.indicatorConfig = new model.IndicatorConfig();
        AnimatorSet set = (AnimatorSet) indicatorAnimator.createAnimator();
        long duration = indicatorAnimator.duration;
        // All three properties start at plain-dot values and animate to the bar's values over the
        // animator's duration.
        set.playTogether(
                indicatorAnimator.createIndicatorAnimator(dotSize, indicatorAnimator.width, duration, IndicatorAnimator.AnimatedProperty.Width),
                indicatorAnimator.createIndicatorAnimator(dotSize, indicatorAnimator.height, duration, IndicatorAnimator.AnimatedProperty.Height),
                indicatorAnimator.createIndicatorAnimator(dotSize / 2, indicatorAnimator.radius, duration, IndicatorAnimator.AnimatedProperty.Radius));
        // The animator keeps the running set.
        indicatorAnimator.animator = set;
        set.start();
    }
}
