/*
 * Landing page for an advert that offers a reward. onCreate picks a theme by screen size, reads
 * the landing details from the intent, looks up and fills the views, then registers a
 * PageController for the task button on the advert's AdManager. A task button click, the top-mark
 * fragment's quit-continue choice and an OK result for request 5679 all call startTask, which
 * hands off to that AdManager. On a fresh start the page reports a show and runs title, count,
 * increase and guide steps that begin with the count at +0. A restored page skips the steps and
 * shows the full count at once.
 */
package com.meltara.speech.voicereadsdk.page;

import helper.GuideViewManager;
import helper.RewardConverter;

import util.ClickHandler;
import util.EventTracker;
import util.ScreenHelper;
import util.TextViewHelper;
import util.ViewUtils;

import reveal.ViewAnimations;

import image.ImageLoader;

import ad.AdManager;

import helper.PageController;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertTypeConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.PageConfig;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import step.ReadStepController;

import guide.GuideStep;

import step.RewardCountStep;
import step.RewardIncreaseStep;
import step.RewardTitleStep;

import app.login.AppInfoReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用着陆页，支持多奖励
 */
public class MultiRewardLandingActivity extends BaseActivity implements GuideViewManager.SwipeGuideListener {

    public LandingPageDetails pageDetails;
    public AdvertDistributeDetails advertDetails;
    /**
     * Its reward info replaces ${rewardName} in the task button texts, so it must be set before
     * bindPageData.
     */
    public AdReward reward;
    /**
     * Read by the click handler before it is set, so the first click tracks processStatus 1 and
     * later clicks track 2.
     */
    public boolean clicked;
    public RewardTopMarkFragment topMarkFragment;

    public ViewGroup tipLayout;
    public TextView tip2View;
    public TextView titleView;
    public TextView introduceView;
    public TextView rewardCountView;
    public TextView rewardNameView;
    public TextView appNameView;
    public XzVoiceRoundImageView iconView;
    public ImageView gestureView;
    public TextView loadMoreView;
    public View swipeLayout;
    public XlxVoiceVerticalTextSwitcher downloadSwitcher;
    public XlxVoiceVerticalTextSwitcher peopleSwitcher;
    /**
     * Created in onCreate from the advert's ad id, log id and package name; onDestroy removes
     * downloadListener from it.
     */
    public AdManager adManager;
    /** The task button following the download of the advert's app. */
    public PageController downloadListener;

    // 任务按钮点击后的处理：做广告的任务（打开应用，未安装时去获取它）
    @Override
    public void startTask() {
        // adManager is created in onCreate only after initViews and bindPageData have run.
        adManager.start(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screen setup and setTheme come before super.onCreate and setContentView, so the chosen
        // big- or small-screen style applies to the inflated layout.
        ScreenHelper.setup(this);
        setTheme(ViewUtils.isBigScreen(this) ? R.style.XlxVoiceSingleRewardBigScreen : R.style.XlxVoiceSingleRewardSmallScreen);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing_multiple_reward_external);

        pageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetails = pageDetails.getAdvertDetails();
        reward = RewardConverter.fromAdvertDetails(advertDetails);

        // initViews must run first because bindPageData fills the views it looks up.
        initViews();

        bindPageData();
        // The controller receives the task button and page config and is registered here as a
        // listener; onDestroy unregisters it.
        adManager = AdManager.get(this, advertDetails.getAdId(), advertDetails.getLogId(), advertDetails.getPackageName());
        downloadListener = new PageController(downloadSwitcher, pageDetails.getAdvertTypeConfig().getPageConfig());
        adManager.addListener(downloadListener);

        // On recreation the step sequence is skipped and the final count is shown directly, e.g. a
        // formatted count "50" shows "+50".
        if (savedInstanceState != null) {
            // 恢复数据
            rewardCountView.setText(String.format("+%s", RewardConverter.fromAdvertDetails(advertDetails).getFormatRewardCount()));
            return;
        }

        // The show report and the step sequence below happen only on a fresh start.
        AppInfoReporter.reportShow(advertDetails);

        AdReward reward = RewardConverter.fromAdvertDetails(advertDetails);
        // The swipe layout starts fully transparent and the count starts at "+0" before the steps
        // run.
        swipeLayout.setAlpha(0);
        rewardCountView.setText(String.format("+%s", 0));

        // Steps are run in insertion order by ReadStepController: title, count, count increase,
        // then guide.
        List steps = new ArrayList<>();

        steps.add(new RewardTitleStep(this, reward, R.drawable.xlx_voice_reward_enter_title));
        steps.add(new RewardCountStep(this, rewardCountView));

        steps.add(new RewardIncreaseStep(rewardCountView, reward));
        steps.add(new GuideStep(this));


        new ReadStepController(steps).start();
    }

    /**
     * Looks up the views into fields, starts the gesture hint animation, wires the task button and
     * the top-mark fragment, and sets the unprefixed reward count and name from advertDetails.
     */
    public void initViews() {
        View topLayout = findViewById(R.id.xlx_voice_container_top);
        ViewUtils.setTopOffset(topLayout, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_9));
        appNameView = findViewById(R.id.xlx_voice_tv_app_name);
        iconView = findViewById(R.id.xlx_voice_iv_icon);
        introduceView = findViewById(R.id.xlx_voice_tv_app_introduce);
        // Lets the introduction text scroll inside its view.
        TextViewHelper.enableScroll(introduceView);
        downloadSwitcher = findViewById(R.id.xlx_voice_download_button);
        gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        ViewAnimations.startEntrance(gestureView);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameView = findViewById(R.id.xlx_voice_tv_reward_name);
        peopleSwitcher = findViewById(R.id.xlx_voice_tv_reward_people);
        tipLayout = findViewById(R.id.xlx_voice_layout_tip2);
        tip2View = findViewById(R.id.xlx_voice_tv_tip2);
        titleView = findViewById(R.id.xlx_voice_tv_title);
        loadMoreView = findViewById(R.id.xlx_voice_tv_load_more);
        swipeLayout = findViewById(R.id.xlx_voice_layout_swipe);
        downloadSwitcher.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                gestureView.setVisibility(View.GONE);

                startTask();

                EventTracker.trackEvent("advert_landing_page_click", pageDetails.getAdvertDetails(), Collections.singletonMap("processStatus", clicked ? 2 : 1));

                // topMarkFragment is assigned later in initViews, but before any click can arrive.
                topMarkFragment.mHasCompleteTask = true;
                clicked = true;
            }
        });

        rewardCountView.setText(RewardConverter.fromAdvertDetails(advertDetails).getFormatRewardCount());
        rewardNameView.setText(RewardConverter.fromAdvertDetails(advertDetails).getRewardName());

        // Finds the fragment in the top container or adds it there, passing the page details and
        // two false flags.
        topMarkFragment = RewardTopMarkFragment.findOrAddFragment(getSupportFragmentManager(), R.id.xlx_voice_container_top, pageDetails, false, false);
        // Choosing to quit and continue in the fragment leads to the same startTask call as a
        // button click.
        topMarkFragment.mQuitContinueListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startTask();
            }
        };
    }

    /**
     * Fills the icon, name, title, people tips, tip, introduction, reward note, button animation
     * and button texts from the advert and its page config.
     */
    public void bindPageData() {

        String iconUrl = advertDetails.getIconUrl();
        ImageLoader.getInstance().loadImage(this, iconUrl, iconView);

        // 这里复用数据对象（使用adName填充广告标题）
        appNameView.setText(advertDetails.getAdName());

        AdvertTypeConfig advertTypeConfig = pageDetails.getAdvertTypeConfig();
        PageConfig pageConfig = advertTypeConfig.getPageConfig();

        titleView.setText(pageConfig.getTitle());

        peopleSwitcher.setTextList(pageConfig.getGetRewardPeopleTip());

        tipLayout.setVisibility(View.VISIBLE);

        tip2View.setText(pageConfig.getOverTaskButtonText());

        introduceView.setVisibility(View.VISIBLE);
        introduceView.setText(pageConfig.getContent());

        TextView notReceiveView = findViewById(R.id.xlx_voice_tv_reward_not_receive);
        notReceiveView.setText(pageConfig.getRewardTip());

        ViewUtils.startButtonAnimation(downloadSwitcher, pageConfig.getTaskButtonAnimationType());

        List<String> downloadButtonTitles = new ArrayList<>();
        for (String text : pageConfig.getTaskButtonText()) {
            // E.g. "Get ${rewardName}" with reward info "5 coins" becomes "Get 5 coins".
            downloadButtonTitles.add(text.replace("${rewardName}", reward.getRewardInfo()));
        }
        downloadSwitcher.setTextList(downloadButtonTitles);

        // 上滑引导不为空并且状态为开启，启动上滑引导逻辑
        if (advertTypeConfig.getSwipeUpGuideConfig() != null
                && advertTypeConfig.getSwipeUpGuideConfig().getSwipeUpGuideStatus() == 1) {
            // This activity is passed both as the host and as the SwipeGuideListener.
            GuideViewManager.attach(MultiRewardLandingActivity.this, pageDetails, MultiRewardLandingActivity.this);

            loadMoreView.setText(advertTypeConfig.getSwipeUpGuideConfig().getSwipeUpGuideTip());
            swipeLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5679 is handled. The close count and button are refreshed whatever the
        // result; startTask runs only on RESULT_OK.
        switch (requestCode) {
            case 5679:
                topMarkFragment.readCloseCount(data);
                topMarkFragment.updateCloseButton();
                if (resultCode == Activity.RESULT_OK) {
                    startTask();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the addListener call from onCreate before the activity is destroyed.
        adManager.removeListener(downloadListener);
        super.onDestroy();
    }
}
