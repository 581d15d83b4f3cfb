package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.EasilyTaskConfig;

/**
 * One easy task: another advert offered for a quick extra reward.
 */
public class EasilyTaskData {
    private String logId;
    private String adName;
    private String iconUrl;
    private String advertType;
    private AdvertTypeData advertTypeData;
    private EasilyTaskConfig easyTaskConfig;

    public String getLogId() {
        return logId;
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
