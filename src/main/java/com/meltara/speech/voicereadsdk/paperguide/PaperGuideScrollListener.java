/*
 * Keeps a RadioGroup page indicator in step with a horizontally paged RecyclerView. When scrolling
 * comes to rest, the first visible adapter position is mapped to a radio index and that button is
 * checked. When the user starts dragging, the activity's autoScroller is stopped so it does not
 * fight the touch.
 */
package com.meltara.speech.voicereadsdk.paperguide;

import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechQuaroFenPaperGuideFailureActivity;

/**
 * RadioGroup绑定RecyclerView滑动，滑动时选中状态跟随切换
 */
public class PaperGuideScrollListener extends RecyclerView.OnScrollListener {

    public final SpeechQuaroFenPaperGuideFailureActivity activity;
    public final LinearLayoutManager layoutManager;
    public final RadioGroup radioGroup;

    public PaperGuideScrollListener(SpeechQuaroFenPaperGuideFailureActivity activity, LinearLayoutManager layoutManager, RadioGroup radioGroup) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 滑动结束后，切换选中状态为当前页
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            // Position 0 maps to the last page, positions above the page count map to page 0, and
            // the rest shift down by one. With 3 pages: 0→2, 1→0, 3→2, 4→0.
            int index = firstPosition == 0 ? activity.pageList.size() - 1 :
                    (firstPosition > activity.pageList.size()) ? 0 :
                            firstPosition - 1;
            // Buttons are checked by view id, so every child needs an id and the index must be
            // below getChildCount().
            radioGroup.check(radioGroup.getChildAt(index).getId());
            // 刷新各选项的布局
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).requestLayout();
            }
            radioGroup.requestLayout();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // 开始拖动
            activity.autoScroller.stop();
        }
    }
}
