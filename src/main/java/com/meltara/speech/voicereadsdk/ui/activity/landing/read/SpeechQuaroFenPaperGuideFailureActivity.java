/*
 * Shows the step list of a plan's cannot-open data as horizontal pages that snap one at a time,
 * with one radio dot for each step. The adapter has two extra positions, so position 0 and
 * position n+1 are copies of the last and first pages. When scrolling settles on a copy, the idle
 * listener jumps without animation to the matching real page. AutoScroller shares the RecyclerView
 * field and posts itself on MainHandler every 3000 ms. It starts at the end of onCreate and is
 * stopped in onDestroy.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter.CommonViewHolder;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.paperguide.PaperGuideScrollListener;

import java.util.List;

import helper.MainHandler;

import util.ViewUtils;

/**
 * The tutorial of a plan that cannot be read: its steps as pages that turn by themselves every
 * 3 s in a loop, with one dot each. The loop holds a copy of the last page before the first and
 * of the first after the last (adapter position p shows page p - 1); landing on a copy jumps to
 * its page. Dragging stops the turning.
 */
public class SpeechQuaroFenPaperGuideFailureActivity extends BaseActivity {

    public List<GetCantReadData.StepData> pageList;
    public AutoScroller autoScroller;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_read_paper_guide_failure);
        ReadPlanData.ReadPlan readPlan = getIntent().getParcelableExtra("extra_read_plan");
        // The list is expected to be non-empty, because onBindViewHolder takes the position modulo
        // its size.
        pageList = readPlan.getGetCantReadData().getCantOpenStepList();

        RadioGroup radioGroup = findViewById(R.id.xlx_voice_radio_group);
        for (int i = 0; i < pageList.size(); i++) {
            RadioButton dot = new RadioButton(this);
            // Dot ids run from 1 to n, equal to the adapter positions of the real pages, so
            // check(1) marks the first page.
            dot.setId(i + 1);
            radioGroup.addView(dot);
        }
        radioGroup.check(1);

        recyclerView = findViewById(R.id.xlx_voice_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes each fling or drag settle on a single page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new RecyclerView.Adapter<CommonViewHolder>() {
            @NonNull
            @Override
            public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CommonViewHolder(getLayoutInflater().inflate(R.layout.xlx_voice_item_read_paper_guide, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
                // Shifts the position back by one, wrapping around. For n = 3, position 0 shows
                // page 2, positions 1 to 3 show pages 0 to 2, and position 4 shows page 0.
                GetCantReadData.StepData page = pageList.get((position + pageList.size() - 1) % pageList.size());
                holder.setText(R.id.xlx_voice_tv_step1, ViewUtils.toStyledText(SpeechQuaroFenPaperGuideFailureActivity.this, page.getText()));
            }

            @Override
            public int getItemCount() {
                // n real pages plus the two wrap-around copies.
                return pageList.size() + 2;
            }
        });
        recyclerView.addOnScrollListener(new PaperGuideScrollListener(this, layoutManager, radioGroup));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                int position = layoutManager.findFirstVisibleItemPosition();
                // Acts only once scrolling is idle, so the swap is not seen mid-motion. Position 0
                // jumps to n (the real last page), and position n+1 jumps to 1 (the real first
                // page).
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (position == 0 || position > pageList.size())) {
                    layoutManager.scrollToPosition(position == 0 ? pageList.size() : 1);
                }
            }
        });
        // Opens on position 1, the first real page, not on the copy at 0.
        layoutManager.scrollToPosition(1);
        autoScroller = new AutoScroller();
        autoScroller.start();
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
    }

    @Override
    public void onDestroy() {
        // Removes any pending turn so that run never scrolls after the activity is destroyed.
        autoScroller.stop();
        super.onDestroy();
    }

    /** Turns to the next page every 3 s until stopped. */
    public class AutoScroller implements Runnable {

        public void start() {
            // Each call posts one more delayed run; run calls start again to keep the loop going.
            MainHandler.handler.postDelayed(this, 3000);
        }

        public void stop() {
            // removeCallbacks drops every pending post of this runnable, so a single stop ends the
            // loop.
            MainHandler.handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // From the last real page n this scrolls to n+1, the copy of the first page, and the
            // idle listener then jumps to 1.
            recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1);
            start();
        }
    }
}
