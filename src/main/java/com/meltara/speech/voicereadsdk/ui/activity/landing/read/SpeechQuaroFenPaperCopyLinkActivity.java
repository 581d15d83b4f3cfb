/*
 * Shows why a plan's article cannot open, with the reward names filled into the title and the link
 * text. Confirming copies the link and returns the plan as the result. The tutorial button opens
 * the guide for the same plan while this screen stays open. Closing finishes without a result.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

import util.ClickHandler;
import util.CollectionUtils;
import util.ViewUtils;

/**
 * For a plan whose article cannot be read where it opened: the way round it, the link to copy,
 * and the tutorial. Copying puts the link on the clipboard and returns the plan (extra_read_plan)
 * with RESULT_OK, so the list starts the read again.
 */
public class SpeechQuaroFenPaperCopyLinkActivity extends BaseActivity {

    public ReadPlanData.ReadPlan readPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_read_paper_copy_link);
        // The plan and both reward extras are dereferenced below, so all three must be present in
        // the intent.
        readPlan = getIntent().getParcelableExtra("extra_read_plan");
        AdReward reward = getIntent().getParcelableExtra("extra_reward");
        AdReward totalReward = getIntent().getParcelableExtra("extra_total_reward");
        GetCantReadData data = readPlan.getGetCantReadData();
        ((TextView) findViewById(R.id.xlx_voice_tv_tip)).setText(data.getCantOpenTopText());
        ((TextView) findViewById(R.id.xlx_voice_tv_title))
                .setText(ViewUtils.toStyledText(this, data.getCantOpenTitle().replace("${rewardName}", reward.getRewardInfo())));
        // The two placeholders do not overlap, so the order of the replacements does not matter.
        // For example, "Get ${rewardName} (${rewardNameAll})" with reward info "10 coins" and
        // total "50 coins" becomes "Get 10 coins (50 coins)".
        String link = data.getReadLinkText().replace("${rewardName}", reward.getRewardInfo())
                .replace("${rewardNameAll}", totalReward.getRewardInfo());
        ((TextView) findViewById(R.id.xlx_voice_tv_link)).setText(link);

        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // Copies the same string that is shown, because the handler captures the filled-in
                // link.
                CollectionUtils.copyToClipboard(SpeechQuaroFenPaperCopyLinkActivity.this, link);
                // The result is set before finish so that it reaches the caller.
                setResult(RESULT_OK, new Intent().putExtra("extra_read_plan", readPlan));
                finish();
            }
        });
        findViewById(R.id.xlx_voice_tv_tutorial).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(SpeechQuaroFenPaperCopyLinkActivity.this, SpeechQuaroFenPaperGuideFailureActivity.class)
                        .putExtra("extra_read_plan", readPlan));
            }
        });
        // Closing sets no result, so the caller gets Android's default RESULT_CANCELED and no
        // plan.
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
    }
}
