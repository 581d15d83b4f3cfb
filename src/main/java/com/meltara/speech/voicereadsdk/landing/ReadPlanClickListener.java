/*
 * Handles a read plan's main button: it tracks the click with the plan's order, stops any
 * countdown bound to the button, then claims the plan through the adapter.
 */
package com.meltara.speech.voicereadsdk.landing;

import util.ClickHandler;
import util.EventTracker;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

import timer.LifecycleCountDownTimer;

import java.util.Collections;

public class ReadPlanClickListener extends ClickHandler {

    public final ReadPaperFragment.PlanAdapter adapter;

    public final TextView button;

    public final ReadPlanData.ReadPlan readPlan;

    public ReadPlanClickListener(ReadPaperFragment.PlanAdapter adapter, ReadPlanData.ReadPlan readPlan, TextView button) {
        this.adapter = adapter;
        this.readPlan = readPlan;
        this.button = button;
    }

    @Override
    public void onViewClick(View v) {

        EventTracker.trackEvent("advert_landing_page_click",
                adapter.fragment.landingPageDetails.getAdvertDetails(),
                Collections.singletonMap("order",
                        readPlan.getOrder()));

        // The button's tag may hold a countdown timer; ReadPlanCountdownTimer also calls claimPlan
        // when it finishes, so the timer is cancelled and untagged before claiming here.
        Object tag = button.getTag();
        if (tag instanceof LifecycleCountDownTimer) {
            ((LifecycleCountDownTimer) tag).cancel();
            button.setTag(null);
        }

        adapter.claimPlan(readPlan);
    }

}
