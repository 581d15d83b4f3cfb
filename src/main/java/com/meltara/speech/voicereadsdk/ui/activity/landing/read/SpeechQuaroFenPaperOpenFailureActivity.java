/*
 * Explains what to do when a reading link cannot be opened and helps the user open it in another
 * app. onCreate reads the advert details, read plan and total reward from the intent. It fills the
 * tip, a reward-aware title and two step texts, wires the confirm and close buttons and starts a
 * looping guide video. The video player is paused in onPause, replayed in onResume and released in
 * onExit.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import helper.RewardConverter;

import util.AppLauncher;
import util.ClickHandler;
import util.CollectionUtils;
import util.ViewUtils;
import util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import java.util.List;

public class SpeechQuaroFenPaperOpenFailureActivity extends BaseActivity {
    public AdvertDistributeDetails advertDetails;
    public ReadPlanData.ReadPlan readPlan;
    public AdReward reward;
    public AdReward totalReward;

    public AspectRatioFrameLayout ratioFrameLayout;
    public SurfaceView surfaceView;
    public IVideoPlayer videoPlayer;

    @Override
    public void onExit() {
        // Releases the player together with the surface holder it was attached to in onCreate.
        VideoPlayerFactory.release(videoPlayer, surfaceView.getHolder());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_read_paper_open_failure);
        advertDetails = getIntent().<LandingPageDetails>getParcelableExtra("extra_landing_page_details").getAdvertDetails();
        readPlan = getIntent().getParcelableExtra("extra_read_plan");
        totalReward = getIntent().getParcelableExtra("extra_total_reward");
        // Holds all texts, steps and the video URL shown on this screen.
        final GetCantReadData getCantReadData = readPlan.getGetCantReadData();

        ViewUtils.setTopOffset(findViewById(R.id.xlx_voice_layout_content), getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_56));

        ((TextView) findViewById(R.id.xlx_voice_tv_tip)).setText(getCantReadData.getCantOpenTopText());

        TextView tvTitle = findViewById(R.id.xlx_voice_tv_title);
        // Computed before the click handler can run, since both the title and the copied link use
        // its reward info.
        reward = RewardConverter.toAdReward(readPlan.getReward());
        // The ${rewardName} placeholder is replaced before HTML parsing, so the reward text is
        // parsed as HTML too.
        tvTitle.setText(HtmlCompat.fromHtml(getCantReadData.getCantOpenTitle().replace("${rewardName}", reward.getRewardInfo()), HtmlCompat.FROM_HTML_MODE_LEGACY));

        TextView tvStep1 = findViewById(R.id.xlx_voice_tv_step1);
        // The list must hold at least two steps, because fewer throws when step 2 is read. The
        // first step also supplies the confirm button's label.
        List<GetCantReadData.StepData> stepDataList = getCantReadData.getCantOpenStepList();
        tvStep1.setText(Html.fromHtml(stepDataList.get(0).getText()));

        TextView tvStep2 = findViewById(R.id.xlx_voice_tv_step2);
        tvStep2.setText(Html.fromHtml(stepDataList.get(1).getText()));

        TextView tvConfirm = findViewById(R.id.xlx_voice_tv_confirm);
        tvConfirm.setText(stepDataList.get(0).getButton());
        tvConfirm.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                List<String> packageList = advertDetails.getAdvertTypeData().getSourcePackageNames();
                // Without a configured source package, the user only gets a toast carrying the ad
                // id.
                if (CollectionUtils.isEmpty(packageList)) {
                    ToastUtils.show(String.format("包名未配置，请联系客服(%s)", advertDetails.getAdId()), false);
                } else {
                    // The link is copied before launching so it is on the clipboard when the other
                    // app opens. ${rewardName} takes this plan's reward and ${rewardNameAll} takes
                    // the total reward.
                    CollectionUtils.copyToClipboard(SpeechQuaroFenPaperOpenFailureActivity.this, readPlan.getGetCantReadData().getReadLinkText().replace("${rewardName}", reward.getRewardInfo()).replace("${rewardNameAll}", totalReward.getRewardInfo()));
                    // Only the first package in the list is used.
                    String appPkg = packageList.get(0);
                    try {
                        // getLaunchIntentForPackage returns null when the package has no launch
                        // activity. The resulting exception, like any other here, falls through to
                        // AppLauncher.launchApp.
                        Intent intent = getPackageManager().getLaunchIntentForPackage(appPkg);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // finish and the toast happen only when startActivity succeeded.
                        finish();
                        ToastUtils.show("链接已复制，请在微信任意聊天框粘贴阅读", false);
                    } catch (Exception e) {
                        AppLauncher.launchApp(SpeechQuaroFenPaperOpenFailureActivity.this, appPkg);
                    }
                }
            }
        });

        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        ratioFrameLayout = findViewById(R.id.xlx_voice_ratio_frame);
        surfaceView = findViewById(R.id.xlx_voice_surface_view);
        // The ratio frame and surface are attached before the URL is set and playback starts.
        videoPlayer = VideoPlayerFactory.create(this);
        videoPlayer.attachRatioFrameLayout(ratioFrameLayout);
        videoPlayer.attachSurface(surfaceView.getHolder());
        videoPlayer.setMediaUrl(getCantReadData.getCantOpenStepVideo());
        videoPlayer.setRepeatMode(1);
        videoPlayer.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the guide video while the screen is hidden; onResume restarts it with replay.
        videoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.replay();
    }
}
