/*
 * Handles the read-plan list's watch-tutorial action: it tracks the click, then opens the external
 * guide activity with the landing page details and the swipe-up guide config as extras, sliding it
 * in from the bottom.
 */
package com.meltara.speech.voicereadsdk.landing;

import util.ClickHandler;
import util.EventTracker;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertTypeConfig;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceMultipleExternalGuideActivity;

public class WatchTutorialClickListener extends ClickHandler {

    public final ReadPaperFragment.PlanAdapter adapter;

    public WatchTutorialClickListener(ReadPaperFragment.PlanAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewClick(View v) {
        EventTracker.trackEvent("read_plan_watch_tutorial_click", adapter.fragment.landingPageDetails);

        ReadPaperFragment fragment = adapter.fragment;
        AdvertTypeConfig config = fragment.landingPageDetails.getAdvertTypeConfig();
        Intent intent = new Intent(fragment.getContext(), SpeechVoiceMultipleExternalGuideActivity.class);
        intent.putExtra("extra_landing_page_details", fragment.landingPageDetails);
        intent.putExtra("extra_page_info", config.getSwipeUpGuideConfig());
        fragment.startActivity(intent);
        // Called right after startActivity, which is when Android applies an override to the new
        // activity's entry transition.
        fragment.getActivity().overridePendingTransition(R.anim.xlx_voice_in_from_down, R.anim.xlx_voice_out_to_up);
    }

}
