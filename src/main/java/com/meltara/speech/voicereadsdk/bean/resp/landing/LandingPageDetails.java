/*
 * Gathers what a landing page needs: the advert, per-type settings, material, reward tips, the
 * easy-task config, two close buttons, a quit dialog switch, a reward wait and a download method.
 * setAdvertDetails is the only setter and the way the advert is attached. The object can be passed
 * between Android components through its CREATOR.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.GsonParcelable;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.CloseButtonConfig;

/**
 * What a landing page shows. The advert details are not part of the server's reply: the
 * caller attaches the advert it checked. rewardWaitSecond is in seconds.
 */
public class LandingPageDetails extends GsonParcelable {
    /**
     * Android finds this public static field by name when it rebuilds the object from a Parcel;
     * the inherited creator helper builds it for this class.
     */
    public static final Creator<LandingPageDetails> CREATOR = creator(LandingPageDetails.class);

    /**
     * Null until setAdvertDetails is called, so code that reads it before the caller attaches the
     * advert sees null.
     */
    private AdvertDistributeDetails advertDetails;
    private AdvertTypeConfig advertTypeConfig;
    private MaterialConfig materialConfig;
    private RewardTipsConfig rewardTipsConfig;
    private EasilyTaskConfig easyTaskConfig;
    /**
     * There are two separate close buttons, one for the page and one for the material, each with
     * its own switch, delay and text.
     */
    private CloseButtonConfig closeButtonConfig;
    private CloseButtonConfig materialCloseButtonConfig;
    /**
     * An int switch, not a boolean.
     */
    private int pageQuitDialogIsShow;
    /**
     * A float, unlike the int wait of EasilyTaskData, so a value of 1.5 keeps its half second.
     */
    private float rewardWaitSecond;
    private int downloadMethod;

    public AdvertDistributeDetails getAdvertDetails() {
        return advertDetails;
    }

    public void setAdvertDetails(AdvertDistributeDetails advertDetails) {
        this.advertDetails = advertDetails;
    }

    public AdvertTypeConfig getAdvertTypeConfig() {
        return advertTypeConfig;
    }

    public MaterialConfig getMaterialConfig() {
        return materialConfig;
    }

    public RewardTipsConfig getRewardTipsConfig() {
        return rewardTipsConfig;
    }

    public EasilyTaskConfig getEasyTaskConfig() {
        return easyTaskConfig;
    }

    public CloseButtonConfig getCloseButtonConfig() {
        return closeButtonConfig;
    }

    public CloseButtonConfig getMaterialCloseButtonConfig() {
        return materialCloseButtonConfig;
    }

    public int getPageQuitDialogIsShow() {
        return pageQuitDialogIsShow;
    }

    public float getRewardWaitSecond() {
        return rewardWaitSecond;
    }

    public int getDownloadMethod() {
        return downloadMethod;
    }
}
