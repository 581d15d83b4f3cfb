/*
 * Base screen for a quick task. onCreate reads the landing details and the task response from the
 * intent, takes the first task, derives its reward, and builds an EasilyTaskPerformer bound to
 * that task with this activity as its listener. Subclasses supply the layout and the task type;
 * the type also goes into the tracking parameters and the report calls. initView wires the confirm
 * button to report a click and start the task. From then on the performer's callbacks drive the
 * button text, the download progress, the countdown shake and the reward claim. Activity results
 * go to the performer's result handler first.
 */
package com.meltara.speech.voicereadsdk.easily;

import util.ClickHandler;
import util.CollectionUtils;
import util.ActivityStack;

import reveal.ViewAnimations;

import helper.InstallHelper;
import helper.RewardConverter;

import image.ImageLoader;

import app.quarofen.VoiceAdManager;

import api.EventReporter;
import api.LoginClient;

import progress.ProgressDrawer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.performer.ActivityResultHandler;
import com.meltara.speech.voicereadsdk.ui.activity.easily.performer.EasilyTaskPerformer;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

import java.util.Arrays;
import java.util.HashMap;

import http.NoOpCallback;

import easytask.ExitDismissListener;
import easytask.RewardDialog;
import easytask.RewardResultCallback;
import easytask.TaskRewardHelper;

/**
 * 集成极速任务的抽象界面
 */
public abstract class EasilyTaskActivity extends BaseActivity implements EasilyTaskPerformer.TaskListener {

    public LandingPageDetails pageDetails;
    public AdvertDistributeDetails advertDetails;
    /**
     * Derived from taskData in onCreate; it fills the reward count and name views and is handed to
     * the exit dialog.
     */
    public AdReward reward;
    /**
     * Only the first entry of the response's task list is used, so an empty list makes onCreate
     * throw an index error.
     */
    public EasilyTaskData taskData;
    public EasilyTaskResp taskResp;
    /**
     * Reports back through the TaskListener overrides below, because onCreate sets this activity
     * as its listener.
     */
    public EasilyTaskPerformer performer;
    public XlxVoiceVerticalTextSwitcher confirmSwitcher;
    public TextView tip2View;
    public TextView receivedRewardView;
    public View gestureView;

    /**
     * Shared by the page view, exit click and reward completed events, holding the task type and
     * the fixed source "advert".
     */
    public HashMap trackParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the subclass, so getLayoutId must not rely on fields that onCreate
        // sets later.
        setContentView(getLayoutId());

        // Both intent extras are required: a missing one yields null, and the following getter
        // call throws.
        pageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetails = pageDetails.getAdvertDetails();

        taskResp = getIntent().getParcelableExtra("extra_easily_data");
        taskData = taskResp.getEasyTaskData().get(0);
        reward = TaskRewardHelper.getReward(taskData);

        // The flag passed to InstallHelper is true only when enableMiuiExperiment equals 1.
        InstallHelper performerCallback = new InstallHelper(this, taskResp.getPageConfig().getEnableMiuiExperiment() == 1);
        performer = new EasilyTaskPerformer(this, performerCallback, advertDetails);
        performer.bindTask(taskData);
        performer.listener = this;

        trackParams = new HashMap<>();
        trackParams.put("easyTaskType", getTaskType());
        trackParams.put("easyTaskFrom", "advert");

        // initView runs after taskData, reward and performer are set, because its texts and click
        // handlers read them.
        initView();

        // Exposure and page view are reported only on a fresh start, not when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            LoginClient.Holder.INSTANCE.reportExposure(Arrays.asList(taskData.getLogId()), getTaskType(), "advert").enqueue(new NoOpCallback());
            EventReporter.report("easily_task_page_view", trackParams);
        }
    }

    /**
     * Sent as easyTaskType in tracking and as the type argument of the exposure and click reports.
     */
    public abstract int getTaskType();

    public abstract int getLayoutId();

    public void initView() {
        View gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        ViewAnimations.startEntrance(gestureView);
        tip2View = findViewById(R.id.xlx_voice_tv_tip2);
        confirmSwitcher = findViewById(R.id.xlx_voice_tv_confirm);
        TextView adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        ImageView adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        TextView rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        TextView rewardNameView = findViewById(R.id.xlx_voice_tv_reward_name);
        this.gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        confirmSwitcher.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // 上报广告点击
                LoginClient.Holder.INSTANCE.reportClick(taskData.getLogId(), getTaskType(), "advert").enqueue(new NoOpCallback());
                // The click report is queued before the task starts, so it is sent even if
                // starting fails.
                performer.startTask(0);
            }
        });


        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                EventReporter.report("easily_task_exit_click", trackParams);
                // Closing calls ActivityStack's finishAll instead of finish(), after the exit
                // event is sent.
                ActivityStack.Holder.INSTANCE.finishAll();
            }
        });

        // The text is parsed as HTML, so markup in the configured string renders styled.
        tip2View.setText(Html.fromHtml(taskData.getEasyTaskConfig().getOverTaskButtonText()));

        String iconUrl = taskData.getIconUrl();
        ImageLoader.getInstance().loadImage(this, iconUrl, adIconView);
        adNameView.setText(taskData.getAdName());

        // A "+" is prefixed to the formatted count, e.g. "100" shows as "+100".
        rewardCountView.setText("+" + reward.getFormatRewardCount());
        rewardNameView.setText(reward.getRewardName());

        // Tapping the container only finishes the page; unlike the close button, it sends no exit
        // event and does not use ActivityStack.
        findViewById(R.id.xlx_voice_layout_container).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // 文案
        confirmSwitcher.setTextList(taskData.getEasyTaskConfig().getTaskButtonText());

        TextView titleView = findViewById(R.id.xlx_voice_tv_title);
        titleView.setText(taskResp.getPageConfig().getPageTips());

        receivedRewardView = findViewById(R.id.xlx_voice_tv_received_reward);
        // The total-reward view and the received-reward line apply only to advert type "15"; for
        // other types updateReceivedReward also does nothing.
        if (TextUtils.equals(taskData.getAdvertType(), "15")) {
            findViewById(R.id.xlx_voice_tv_total_reward).setVisibility(View.VISIBLE);
            updateReceivedReward();
        }
    }

    /**
     * Runs from initView and on each countdown tick. Visibility follows whether hasGetTam has a
     * value, while the text is always set from rewardHasGet.
     */
    public final void updateReceivedReward() {
        if (TextUtils.equals(taskData.getAdvertType(), "15")) {
            String rewardHasGet = taskData.getAdvertTypeData().getHasGetTam();
            receivedRewardView.setVisibility(CollectionUtils.hasValue(rewardHasGet) ? View.VISIBLE : View.GONE);

            AdReward reward = RewardConverter.toAdReward(taskData.getAdvertTypeData().getRewardHasGet());
            // Substitutes the reward info for ${rewardName}, e.g. "Got ${rewardName}" with "10
            // coins" becomes "Got 10 coins".
            receivedRewardView.setText(taskData.getEasyTaskConfig().getHasGetRewardText().replace("${rewardName}", reward.getRewardInfo()));
        }
    }

    // 正在下载倒计时
    @Override
    public void onCountdown(int leftTime) {
        String taskButtonTextDoing = taskData.getEasyTaskConfig().getTaskButtonTextDoing();
        // Fills ${duration} with the seconds left, e.g. 5 gives "...5...", and then parses the
        // result as HTML.
        confirmSwitcher.showText(Html.fromHtml(taskButtonTextDoing.replace("${duration}", String.valueOf(leftTime))));

        // Each tick shakes the button. CycleInterpolator(2) swings translationX up to 10 pixels
        // through two full cycles over 1000 ms, ending back at 0.
        Animator animator = ObjectAnimator.ofFloat(confirmSwitcher, "translationX", 0, 10);
        animator.setInterpolator(new CycleInterpolator(2));
        animator.setDuration(1000);
        animator.start();

        // Refreshing on every tick keeps the received-reward line in step with the current
        // taskData.
        updateReceivedReward();
    }

    // 下载进度
    @Override
    public void onDownloadProgress(int progress) {
        // The gesture hint stays hidden once progress arrives, until onDownloadReset shows it
        // again.
        gestureView.setVisibility(View.GONE);

        // E.g. progress 42 shows "42% 极速下载中…" before the bar is drawn over the button.
        confirmSwitcher.showText(progress + "% 极速下载中…");

        // The bar is drawn on the button in #EC9200, with the dp_4 and dp_7 dimensions passed as
        // its sizes.
        ProgressDrawer.drawProgress(confirmSwitcher, progress, Color.parseColor("#EC9200"),
                getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_4),
                getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_7));
    }

    // 领取奖励
    @Override
    public void onRewardCompleted() {
        EventReporter.onTaskEvent(taskData, "easily_task_reward_completed", trackParams);

        // The slot supplies the user id and extra for the claim; the loading view is shown before
        // the request is queued.
        AdSlot slot = VoiceAdManager.SingletonHolder.INSTANCE.getSlot();
        showLoading();
        LoginClient.Holder.INSTANCE.receiveReward(3, slot.getUserId(), slot.getExtra()).enqueue(new RewardResultCallback(this));
    }

    // 重置下载
    @Override
    public void onDownloadReset() {
        gestureView.setVisibility(View.VISIBLE);
        // Clearing the bar and restarting the text switching return the button to its look before
        // the download.
        ProgressDrawer.clearProgress(confirmSwitcher);
        confirmSwitcher.startSwitching();
    }

    @Override
    public void onContinueReward() {
        confirmSwitcher.showText("继续领奖");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The performer's handler sees the result first; only when it is absent or returns false
        // does the superclass get it.
        ActivityResultHandler resultHandler = performer.resultHandler;
        if (resultHandler != null && resultHandler.handleResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For advert type "15" this finishes everything through ActivityStack without a dialog.
     * Otherwise it shows a RewardDialog with the page's reward and attaches ExitDismissListener
     * for its dismissal.
     */
    public static void showExitDialog(EasilyTaskActivity activity) {
        if (TextUtils.equals(activity.taskData.getAdvertType(), "15")) {
            ActivityStack.Holder.INSTANCE.finishAll();
        } else {
            RewardDialog rewardDialog = new RewardDialog(activity, activity.reward);
            rewardDialog.setOnDismissListener(new ExitDismissListener(activity));
            rewardDialog.showDialog();
        }
    }
}
