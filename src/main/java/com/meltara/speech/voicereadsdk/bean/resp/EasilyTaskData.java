/*
 * Describes one extra advert offered as an easy task, with its ids, app package, display name and
 * icon, its advert type settings and the easy-task screen settings. Only getters exist, so holders
 * of this object read it but never change it.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.EasilyTaskConfig;

/**
 * One easy task: another advert offered for a quick extra reward.
 */
public class EasilyTaskData {
    private String logId;
    private String adId;
    private String packageName;
    /**
     * Whole seconds as an int, so a wait of 1.5 seconds cannot be held here, unlike the float wait
     * of LandingPageDetails.
     */
    private int rewardWaitSecond;
    private String adName;
    private String iconUrl;
    /**
     * EasilyTaskResp.containsAdvertType compares this as plain text, so case and spacing must
     * match exactly.
     */
    private String advertType;
    private AdvertTypeData advertTypeData;
    private EasilyTaskConfig easyTaskConfig;

    public String getLogId() {
        return logId;
    }

    public String getAdId() {
        return adId;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The seconds the task's app is to be tried for its reward. */
    public int getRewardWaitSecond() {
        return rewardWaitSecond;
    }

    public String getAdName() {
        return adName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdvertType() {
        return advertType;
    }

    public AdvertTypeData getAdvertTypeData() {
        return advertTypeData;
    }

    public EasilyTaskConfig getEasyTaskConfig() {
        return easyTaskConfig;
    }
}
