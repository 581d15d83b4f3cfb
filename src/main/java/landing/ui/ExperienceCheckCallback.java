/*
 * Handles the server's answer to an experience check for a landing activity. On failure it toasts
 * the message, hides loading, and either hands error code 8013 to ErrorCodeHandler or reports the
 * experience as incomplete. On success it stores needSecond. If the result passed, it reports the
 * tracking value, marks the activity rewarded, stops the reward timer and moves the guide to step
 * 2. It then dismisses the experience dialog and either requests an easy task with a callback
 * built from tipsSecond or shows a TimerDialog countdown directly. A failed result goes back to
 * the activity.
 */
package landing.ui;

import util.ErrorCodeHandler;
import util.ToastUtils;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.landing.LandingRewardFragment;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;
import com.meltara.speech.voicereadsdk.landing.RewardTaskCallback;
import com.meltara.speech.voicereadsdk.request.ApiException;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.BaseLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingActivity;

import dialog.TaskDialog;
import dialog.TimerDialog;

import http.HttpCallback;

import helper.RewardConverter;
import common.TrackReporter;

public class ExperienceCheckCallback extends HttpCallback {
    public final BaseLandingActivity activity;

    public ExperienceCheckCallback(BaseLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiException e) {
        ToastUtils.show(e.message, false);
        activity.hideLoading();

        // Only code 8013 goes to the shared handler; every other failure counts as an incomplete
        // experience with no result.
        if (e.code == 8013) {
            ErrorCodeHandler.Holder.INSTANCE.handle();
        } else {
            activity.onExperienceIncomplete(null);
        }
    }

    @Override
    public void onSuccess(Object o) {
        ExperienceCheckResult result = (ExperienceCheckResult) o;

        // needSecond is stored before the result check, so it updates on both passing and failing
        // results.
        activity.needSecond = result.getNeedSecond();
        activity.hideLoading();

        // 发放奖励
        if (result.isResult()) {
            // 激励成功
            String openTagId = activity.adDetail.getAdvertTypeData().getOpenTagId();
            AdvertTypeData advertTypeData = activity.adDetail.getAdvertTypeData();
            // tamTwo or tamOne is reported, depending on RewardConverter.useSecondReward.
            TrackReporter.report(openTagId, RewardConverter.useSecondReward(advertTypeData) ? advertTypeData.getTamTwo() : advertTypeData.getTamOne(), activity.adDetail.getTrackId());
            // 标记已激励
            activity.rewarded = true;
            int tipsSecond = result.getTipsSecond();
            // The cast assumes a passing result only arrives for a LandingActivity; any other
            // BaseLandingActivity throws ClassCastException here.
            LandingActivity landingActivity = (LandingActivity) activity;
            LandingRewardFragment landingReward = landingActivity.landingReward;
            landingReward.mHasCompleteTask = true;
            // The top bar's timer is null while paused or once its own reward is given.
            if (landingReward.mRewardTimer != null) {
                landingReward.mRewardTimer.cancel();
            }
            landingReward.setTipText(landingReward.mLandingPageDetails.getRewardTipsConfig().getTaskSuccessTips());
            // Step 2 checks the first two guide steps.
            landingActivity.guideStepController.updateStep(2);
            TaskDialog dialog = landingActivity.experienceDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            landingActivity.updateRewardState();
            if (landingActivity.landingReward.isEasilyTaskEnabled()) {
                RewardTopMarkFragment rewardView = landingActivity.landingReward;
                AdReward reward = landingActivity.getAdReward();
                ShowTimerDialogCallback task = new ShowTimerDialogCallback(landingActivity, tipsSecond);
                rewardView.requestEasilyTask(3, new RewardTaskCallback(rewardView, task, reward));
            } else {
                TimerDialog timerDialog = new TimerDialog(landingActivity);
                timerDialog.show();
                // A non-positive tipsSecond falls back to 4, so 0 gives a 4 second countdown while
                // 7 stays 7.
                timerDialog.startCountdown(tipsSecond <= 0 ? 4 : tipsSecond);
            }
        } else {
            activity.onExperienceIncomplete(result);
        }
    }
}
