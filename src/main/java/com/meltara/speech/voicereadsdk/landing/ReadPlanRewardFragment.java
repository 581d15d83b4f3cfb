/*
 * Read-plan reward fragment; after the common view setup it switches the tip to the read-plan
 * wording when the first plan is complete.
 */
package com.meltara.speech.voicereadsdk.landing;

import util.CollectionUtils;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

public class ReadPlanRewardFragment extends RewardTopMarkFragment {

    public static final int RESULT_NONE = 0;

    @Override
    public void initViews(View view) {
        super.initViews(view);

        ReadPlanData readPlanData = mLandingPageDetails.getAdvertTypeConfig().getReadPlanData();
        // Missing plan data or an empty plan list keeps the tip the parent set.
        if (readPlanData == null || CollectionUtils.isEmpty(readPlanData.getReadPlan())) {
            return;
        }

        // Only the first plan decides; later plans are not checked.
        ReadPlanData.ReadPlan plan = readPlanData.getReadPlan().get(0);
        if (plan.isComplete()) {
            setTipText(mLandingPageDetails.getRewardTipsConfig().getTaskTipsForReadPlan());
        }
    }

}
