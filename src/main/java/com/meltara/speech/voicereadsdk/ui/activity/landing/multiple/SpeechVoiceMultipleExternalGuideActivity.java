/*
 * Shows the swipe-up guide tip taken from extra_page_info, and closes on a tap anywhere on the
 * content. Every finish plays the same slide-down transition.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.landing.SwipeUpGuideConfig;

/**
 * The guide that slides in from below (watch tutorial): the guide tip of extra_page_info; a tap
 * anywhere slides it back down.
 */
public class SpeechVoiceMultipleExternalGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_external_guide);
        SwipeUpGuideConfig config = getIntent().getParcelableExtra("extra_page_info");
        TextView tip = findViewById(R.id.xlx_voice_tv_tip);
        // A missing config leaves the tip the layout already holds instead of failing.
        if (config != null) {
            tip.setText(config.getSwipeUpGuideTip());
        }
        findViewById(R.id.xlx_voice_layout_content).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation applies to this close, whichever path
        // called finish.
        overridePendingTransition(R.anim.xlx_voice_in_from_up, R.anim.xlx_voice_out_to_down);
    }
}
