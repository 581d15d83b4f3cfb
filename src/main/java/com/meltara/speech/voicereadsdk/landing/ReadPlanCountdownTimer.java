/*
 * Countdown bound to one read-plan row: while waiting it shows the plain button label with the tip
 * hidden, and each tick appends the remaining seconds to the label. On finish it claims the plan
 * through the adapter and restores the label. It sits in the button's tag, where
 * ReadPlanClickListener looks for it to cancel it.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

import timer.LifecycleCountDownTimer;

public class ReadPlanCountdownTimer extends LifecycleCountDownTimer {

    public final ReadPaperFragment.PlanAdapter adapter;

    public final TextView button;

    public final ReadPlanData.ReadPlan readPlan;

    public final BaseRecyclerAdapter.CommonViewHolder viewHolder;

    public ReadPlanCountdownTimer(ReadPaperFragment.PlanAdapter adapter, Lifecycle lifecycle, long countDownTime,
                                  TextView button, ReadPlanData.ReadPlan readPlan, BaseRecyclerAdapter.CommonViewHolder viewHolder) {
        super(lifecycle, countDownTime);
        this.adapter = adapter;
        this.button = button;
        this.readPlan = readPlan;
        this.viewHolder = viewHolder;
    }


    @Override
    public void onTick(String second) {
        // Two spaces separate label and count: a label of "Read" at second "5" shows "Read  (5S)".
        button.setText(String.format("%s  (%sS)", readPlan.getButton(), second));
    }

    @Override
    public void onWaitStart() {
        button.setText(readPlan.getButton());
        viewHolder.setVisibleOrInvisible(R.id.xlx_voice_tv_tip, false);
    }

    @Override
    public void onFinish() {
        adapter.claimPlan(readPlan);

        button.setText(readPlan.getButton());
        viewHolder.setVisibleOrInvisible(R.id.xlx_voice_tv_tip, false);
        // Clears the tag only if it still points to this timer, so a newer timer placed on the
        // same reused button stays in place.
        if (button.getTag() == this) {
            button.setTag(null);
        }
    }
}
