/*
 * Handles a read plan's can't-read action: it tracks the click against the fragment's landing
 * details, then calls the fragment's ensureDistributed for this plan. The CantReadRequester passed
 * there carries a CopyLinkCallback built for the same fragment, context and plan.
 */
package com.meltara.speech.voicereadsdk.landing;

import util.ClickHandler;
import util.EventTracker;

import android.content.Context;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

import app.readplan.CantReadRequester;
import app.readplan.CopyLinkCallback;

public class ReadPlanCannotReadClickListener extends ClickHandler {

    public final ReadPaperFragment.PlanAdapter adapter;

    public final ReadPlanData.ReadPlan readPlan;

    public ReadPlanCannotReadClickListener(ReadPaperFragment.PlanAdapter adapter, ReadPlanData.ReadPlan readPlan) {
        this.adapter = adapter;
        this.readPlan = readPlan;
    }

    @Override
    public void onViewClick(View v) {
        EventTracker.trackEvent("read_plan_cannot_read_click", adapter.fragment.landingPageDetails);

        ReadPaperFragment fragment = adapter.fragment;
        Context context = fragment.getContext();
        // The context is read from the fragment at click time rather than stored with the
        // listener.
        CopyLinkCallback copyLinkCallback = new CopyLinkCallback(fragment, context, readPlan);
        fragment.ensureDistributed(readPlan, new CantReadRequester(fragment, readPlan, copyLinkCallback));
    }
}
