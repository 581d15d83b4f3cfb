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
    }
}
