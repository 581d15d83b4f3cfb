/*
 * Landing-page reward fragment that picks which of two rewards applies and shapes the top-mark UI
 * around it. RewardConverter.useSecondReward on the advert's type data decides both the reward
 * from resolveAdReward and whether initViews shows one tip or a rotating pair. Leaving before
 * playback completes opens the exit dialog, which gets a high-reward title image only for eligible
 * adverts. After completion, leaving finishes every stacked activity. Tracking parameters describe
 * the install state of the advertised package.
 */
package com.meltara.speech.voicereadsdk.landing;

import util.ActivityStack;
import util.ViewUtils;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.RewardTipsConfig;

import dialog.QuitDialog;
import ad.AdManager;
import image.ImageLoader;
import helper.RewardConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingRewardFragment extends RewardTopMarkFragment {

    public static final int RESULT_NONE = 0;

    /**
     * Decides in onExitRequested between asking through the exit dialog and closing all stacked
     * activities.
     */
    public boolean isPlayCompleted;

    @Override
    public AdReward resolveAdReward() {
        AdvertTypeData typeData = mAdvertDetails.getAdvertTypeData();
        return RewardConverter.toAdReward(RewardConverter.useSecondReward(typeData)
                ? typeData.getRewardTwo() : typeData.getRewardOne());
    }

    @Override
    public void onExitRequested() {
        if (!isPlayCompleted) {
            showExitDialog(false);
        } else {
            ActivityStack.Holder.INSTANCE.finishAll();
        }

    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        // With the first reward a single task tip is shown; with the second, the switcher cycles
        // the countdown-success tip and then the task tip.
        if (!RewardConverter.useSecondReward(mAdvertDetails.getAdvertTypeData())) {
            setTipText(mLandingPageDetails.getRewardTipsConfig().getTaskTips());
        } else {
            List<CharSequence> texts = new ArrayList<>();
            RewardTipsConfig config = mLandingPageDetails.getRewardTipsConfig();
            texts.add(ViewUtils.toStyledText(getContext(), config.getCountdownSuccessTips()));
            texts.add(ViewUtils.toStyledText(getContext(), config.getTaskTips()));
            mCountDownTextSwitcher.setTextList(texts);
        }
    }

    @Override
    public Map buildTrackParams(boolean hasEasilyTask) {
        AdvertDistributeDetails details = mLandingPageDetails.getAdvertDetails();
        AdManager admanager = AdManager.get(getContext(), details.getAdId(), details.getLogId(),
                details.getPackageName());
        Map<String, Integer> params = new HashMap<>();
        // Installed is checked first, so an app that is both downloaded and installed reports 3;
        // downloaded only gives 2; neither gives 1.
        params.put("packageStatus", admanager.isInstalled() ? 3 : admanager.isDownloaded() ? 2 : 1);
        params.put("hasEasilyTask", hasEasilyTask ? 1 : 0);
        return params;
    }

    @Override
    public QuitDialog showExitDialog(boolean shouldCountDown) {
        QuitDialog exitDialog = super.showExitDialog(shouldCountDown);

        AdvertDistributeDetails details = mLandingPageDetails.getAdvertDetails();
        AdvertTypeData typeData = details.getAdvertTypeData();
        // The title image is shown only for advert type "3" when the task type isn't 2,
        // isExperience isn't 1 and readNoReward isn't 1; any one of these hides it.
        if (TextUtils.equals(details.getAdvertType(), "3")
                // 三种情况不展示高额奖励标题
                && typeData.getTaskType() != 2
                && typeData.getIsExperience() != 1
                && typeData.getReadNoReward() != 1) {
            ImageLoader.getInstance().loadImage(getContext(), R.drawable.xlx_voice_quit_diloag_reward_title, exitDialog.titleImage);
        }
        return exitDialog;
    }
}
