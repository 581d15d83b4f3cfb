/*
 * Keeps a page indicator in step with a RecyclerView adapter by refreshing it on full data
 * changes.
 */
package com.meltara.speech.voicereadsdk.indicator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.ui.widget.indicator.PageIndicatorView;

public class IndicatorDataObserver extends RecyclerView.AdapterDataObserver {

    public final PageIndicatorView indicatorView;

    public IndicatorDataObserver(PageIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    /**
     * Only onChanged is overridden, so item-range notifications do not refresh the indicator.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        // 数据变化时刷新指示器
        indicatorView.updateIndicator();
    }
}
