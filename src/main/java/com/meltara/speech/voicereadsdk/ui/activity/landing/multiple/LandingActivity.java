/*
 * Hosts one of two flows under a reward top bar, chosen by the advert's read-plan flag. In the
 * read-plan flow it hosts the plan list, which reports back through ReadPaperListener. In the
 * guide flow it fills the guide's views from the page config. It takes needSecond from the second
 * step's text and follows AdManager's download states through downloadListener. The step button
 * either downloads the app or starts the experience that BaseLandingActivity times. When the
 * server says the experience is not done, a dialog offers to reopen the app and continue.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertTypeConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.PageContent;
import com.meltara.speech.voicereadsdk.landing.LandingRewardFragment;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;
import com.meltara.speech.voicereadsdk.landing.ReadPlanRewardFragment;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import ad.AdManager;
import dialog.TaskDialog;
import helper.MainHandler;
import image.ImageLoader;
import landing.ui.GuideStepController;
import landing.ui.LandingConstraints;
import landing.ui.LandingViewBinder;
import landing.ui.RemoveTransitionListenerTask;
import landing.ui.ShowStepRunnable;
import landing.ui.TipsVisibilityController;
import util.ClickHandler;
import util.EventTracker;
import voice.page.CouponRevealHost;

/**
 * The general landing screen that an advert opens after its slogan (see LandingRoute): the guide
 * steps download, try the app, get the reward, under its top bar; the coupon flies there as the
 * screen flips in.
 */
public class LandingActivity extends BaseLandingActivity implements ReadPaperFragment.ReadPaperListener {

    public LandingViewBinder viewBinder;
    public GuideStepController guideStepController;
    public LandingRewardFragment landingReward;
    public TaskDialog experienceDialog;
    /** Shows the slow-download tip when a download state lasts. */
    public TipsVisibilityController tipsController;
    /** The download's progress in the steps; installed, the guide goes on to trying the app. */
    public final AdManager.StateListener downloadListener = new AdManager.StateListener() {
        @Override
        public void setState(int state) {
            if (state == AdManager.STATE_DOWNLOADED) {
                showStep(0);
            } else if (state == AdManager.STATE_INSTALLED) {
                MainHandler.handler.post(new ShowStepRunnable(LandingActivity.this));
            }
        }

        @Override
        public void onText(String text) {
            // The progress bar reads AdManager's current progress each time new text arrives.
            viewBinder.progressView.setProgress(adManager.progress);
            viewBinder.stepActionText.setText(text);
        }

        @Override
        public void onStop() {
        }

        @Override
        public void hide() {
            viewBinder.progressView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        // The coupon reveal is started over the whole content view as the screen opens.
        CouponRevealHost.enter(this, findViewById(android.R.id.content));
        // Only an isReadPlan value of 1 takes the read-plan flow. On that path initGuide never
        // runs, so viewBinder and tipsController stay null.
        if (adDetail.getAdvertTypeData().getIsReadPlan() == 1) {
            // A read-plan advert: its top bar, and its plan list under it in place of the guide's views.
            ViewGroup content = findViewById(R.id.xlx_voice_layout_content);
            // Every child of the content is hidden except the top container, which keeps the top
            // bar.
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i).getId() != R.id.xlx_voice_container_top) {
                    content.getChildAt(i).setVisibility(View.GONE);
                }
            }
            findViewById(R.id.xlx_voice_container_read_paper).setVisibility(View.VISIBLE);
            hostReadPlan();
        } else {
            initGuide();
        }
    }

    /** A read-plan advert: its top bar, and its plan list under it, which tells this screen of its rewards. */
    public void hostReadPlan() {
        FragmentManager fm = getSupportFragmentManager();
        // A ReadPlanRewardFragment restored after recreation is kept. Any other fragment in the
        // top container is replaced.
        if (!(fm.findFragmentById(R.id.xlx_voice_container_top) instanceof ReadPlanRewardFragment)) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("extra_landing_page_details", landingPageDetails);
            arguments.putBoolean("extra_auto_count_down", true);
            ReadPlanRewardFragment topBar = new ReadPlanRewardFragment();
            topBar.setArguments(arguments);
            fm.beginTransaction().replace(R.id.xlx_voice_container_top, topBar).commit();
        }
        // The listener is set again on every call, because a restored fragment keeps no reference
        // to this screen.
        ReadPaperFragment.getOrCreate(fm, findViewById(R.id.xlx_voice_container_read_paper), landingPageDetails, false).listener = this;
    }

    /** A plan's reward is found: the top bar shows the read-plan task tip. */
    @Override
    public void onRewardsFound() {
        // The top container holds the bar that hostReadPlan put there.
        RewardTopMarkFragment topBar = (RewardTopMarkFragment) getSupportFragmentManager().findFragmentById(R.id.xlx_voice_container_top);
        topBar.setTipText(landingPageDetails.getRewardTipsConfig().getTaskTipsForReadPlan());
    }

    /** No plan is left to read: the top bar's task is complete. */
    @Override
    public void onNoPendingPlans() {
        RewardTopMarkFragment topBar = (RewardTopMarkFragment) getSupportFragmentManager().findFragmentById(R.id.xlx_voice_container_top);
        // The task is marked complete, and the reward countdown is cancelled if it was started,
        // before the success tip is shown.
        topBar.mHasCompleteTask = true;
        if (topBar.mRewardTimer != null) {
            topBar.mRewardTimer.cancel();
        }
        topBar.setTipText(landingPageDetails.getRewardTipsConfig().getTaskSuccessTips());
    }

    public void initGuide() {
        viewBinder = new LandingViewBinder(this);
        guideStepController = new GuideStepController(this, viewBinder);
        // A top bar restored after recreation is reused rather than added a second time.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.xlx_voice_container_top);
        if (top instanceof LandingRewardFragment) {
            landingReward = (LandingRewardFragment) top;
        } else {
            landingReward = new LandingRewardFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("extra_landing_page_details", landingPageDetails);
            landingReward.setArguments(arguments);
            // commitNow attaches the fragment at once, so getAdReward can read from it a few lines
            // below.
            getSupportFragmentManager().beginTransaction().add(R.id.xlx_voice_container_top, landingReward).commitNow();
        }

        AdReward reward = getAdReward();
        viewBinder.rewardCountText.setText("+" + reward.getFormatRewardCount());
        viewBinder.rewardNameText.setText(reward.getRewardName());
        viewBinder.appNameText.setText(adDetail.getAdName());
        ImageLoader.getInstance().loadImage(this, adDetail.getIconUrl(), viewBinder.iconImage);
        AdvertTypeConfig config = landingPageDetails.getAdvertTypeConfig();
        viewBinder.appIntroduceText.setText(config.getAdIntroduce());
        PageConfig pageConfig = config.getPageConfig();
        if (pageConfig != null) {
            viewBinder.titleText.setText(pageConfig.getTitle());
            viewBinder.rewardPeopleSwitcher.setTextList(pageConfig.getGetRewardPeopleTip());
            List<String> texts = new ArrayList<>();
            for (String text : pageConfig.getTaskButtonText()) {
                // Each button text has its ${rewardName} placeholder replaced with the reward
                // info.
                texts.add(text.replace("${rewardName}", reward.getRewardInfo()));
            }
            viewBinder.downloadButtonSwitcher.setTextList(texts);
        }
        List<PageContent.GuideListDTO> guides = config.getPageContent().getGuideList();
        // The loop stops at the shorter list, so extra guide entries or extra step views are left
        // as they are.
        for (int i = 0; i < guides.size() && i < viewBinder.stepTexts.size(); i++) {
            ((TextView) viewBinder.stepTexts.get(i)).setText(guides.get(i).getStepName());
        }
        // The seconds to try the app are those the second step's text names.
        if (guides.size() > 1) {
            // needSecond is set only when the whole text of the second step matches the pattern,
            // and it takes group 2. Any other text gives 0. With one guide or none, needSecond is
            // left unchanged.
            Matcher matcher = guideStepController.secondsPattern.matcher(guides.get(1).getContent());
            needSecond = matcher.matches() ? Integer.parseInt(matcher.group(2)) : 0;
        }
        // One handler serves both the step text and the download button, so a tap on either runs
        // doTask.
        ClickHandler action = new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                doTask();
            }
        };
        viewBinder.stepActionText.setOnClickListener(action);
        viewBinder.downloadButtonSwitcher.setOnClickListener(action);

        tipsController = new TipsVisibilityController(this);
        tipsController.tipView = findViewById(R.id.xlx_voice_tv_tip1);
        // The swipe-up guide appears only when its config exists and its status is 1.
        if (config.getSwipeUpGuideConfig() != null && config.getSwipeUpGuideConfig().getSwipeUpGuideStatus() == 1) {
            viewBinder.swipeLayout.setVisibility(View.VISIBLE);
            viewBinder.loadMoreText.setText(config.getSwipeUpGuideConfig().getSwipeUpGuideTip());
            LandingConstraints.applyLandingLayout(viewBinder.scrollLayout, this);
            viewBinder.scrollLayout.addTransitionListener(new MotionLayout.TransitionListener() {
                @Override
                public void onTransitionStarted(MotionLayout layout, int start, int end) {
                }

                @Override
                public void onTransitionChange(MotionLayout layout, int start, int end, float progress) {
                }

                @Override
                public void onTransitionCompleted(MotionLayout layout, int currentId) {
                    if (currentId == R.id.end) {
                        // Reported once: the listener goes after this call.
                        EventTracker.trackEvent("landing_swipe_up", landingPageDetails);
                        // The removal is posted, so the listener is taken off after this callback
                        // returns and the swipe is reported once.
                        MainHandler.handler.post(new RemoveTransitionListenerTask(LandingActivity.this, this));
                    }
                }

                @Override
                public void onTransitionTrigger(MotionLayout layout, int triggerId, boolean positive, float progress) {
                }
            });
        }
        // The listener is added before the first step is shown. An installed app starts at step 1,
        // and any other state starts at step 0.
        adManager.addListener(downloadListener);
        showStep(adManager.isInstalled() ? 1 : 0);
    }

    /** The step button: download, install, or open the app and try it. */
    public void doTask() {
        // Taps do nothing once the reward is given or while a download is in progress.
        if (rewarded || adManager.isDownloading()) {
            return;
        }
        // The app is downloaded only when it is neither installed nor downloaded and the download
        // method is not 2. Every other case starts the experience.
        if (!adManager.isInstalled() && !adManager.isDownloaded() && landingPageDetails.getDownloadMethod() != 2) {
            // The tips controller watches this download, so it can show the slow-download tip.
            adManager.addListener(tipsController);
            adManager.download();
        } else {
            startExperience();
        }
    }

    public void showStep(int step) {
        guideStepController.updateStep(step);
        // At step 0 with the file already downloaded, the action reads "install" instead of the
        // text updateStep set.
        if (step == 0 && adManager.isDownloaded()) {
            viewBinder.stepActionText.setText(R.string.xlx_voice_landing_install);
        }
    }

    /** The reward is given: the top bar and the screen show it. */
    public void updateRewardState() {
        // The state goes back to 0 and the top bar is marked rewarded, so later screens and taps
        // treat the task as done.
        experienceState = 0;
        landingReward.mRewarded = true;
        viewBinder.pauseImage.setVisibility(View.GONE);
    }

    public AdReward getAdReward() {
        return landingReward.resolveAdReward();
    }

    @Override
    public void onExperienceIncomplete(ExperienceCheckResult result) {
        // The base class pauses the experience first. Any earlier dialog is closed so only one
        // shows. The dialog names the seconds still owed, and its action reopens the app and
        // continues the run.
        super.onExperienceIncomplete(result);
        if (experienceDialog != null) {
            experienceDialog.dismiss();
        }
        experienceDialog = new TaskDialog(this, getString(R.string.xlx_voice_landing_need_second, needSecond), new Runnable() {
            @Override
            public void run() {
                adManager.start(LandingActivity.this);
                continueExperience();
            }
        });
        experienceDialog.show();
    }

    @Override
    public void onResume() {
        // AdManager's state is refreshed before the base class's resume logic runs.
        adManager.refresh();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        adManager.removeListener(downloadListener);
        // tipsController is null on the read-plan path, so its listener is removed only when the
        // guide was set up.
        if (tipsController != null) {
            adManager.removeListener(tipsController);
            tipsController.cancelScheduledShow();
        }
        super.onDestroy();
    }
}
