package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.os.Bundle;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;

import voice.page.CouponRevealHost;

/**
 * The general landing screen that an advert opens after its slogan (see LandingRoute). Its content
 * is not written yet: so far its top bar, and the coupon that flies there as the screen flips in.
 */
public class LandingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        CouponRevealHost.enter(this, findViewById(android.R.id.content));
        com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails readPlanDetails =
                getIntent().getParcelableExtra("extra_landing_page_details");
        if (readPlanDetails != null && readPlanDetails.getAdvertDetails().getAdvertTypeData().getIsReadPlan() == 1) {
            // A read-plan advert: its top bar, and its plan list under it.
            com.meltara.speech.voicereadsdk.landing.ReadPlanRewardFragment.host(this, readPlanDetails,
                    R.id.xlx_voice_container_top, findViewById(R.id.xlx_voice_container_read_paper));
        }
    }
}
