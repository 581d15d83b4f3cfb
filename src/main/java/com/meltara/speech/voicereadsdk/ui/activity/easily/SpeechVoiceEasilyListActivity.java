package com.meltara.speech.voicereadsdk.ui.activity.easily;

import android.content.Context;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

/**
 * The easily-task list (its screen comes with the easily-task issue).
 */
public class SpeechVoiceEasilyListActivity extends BaseActivity {

    public static Intent createIntent(Context context, LandingPageDetails details, EasilyTaskResp resp, AdReward reward) {
        Intent intent = new Intent(context, SpeechVoiceEasilyListActivity.class);
        intent.putExtra("extra_mode", 1);
        intent.putExtra("extra_landing_page_details", details);
        intent.putExtra("extra_task_resp", resp);
        intent.putExtra("extra_reward", reward);
        return intent;
    }
}
