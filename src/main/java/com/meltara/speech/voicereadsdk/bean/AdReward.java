/*
 * Parcels as Gson JSON through GsonParcelable. The count is kept as a float and formatted only
 * when it is shown.
 */
package com.meltara.speech.voicereadsdk.bean;

import java.math.BigDecimal;

/**
 * A reward as the screens show it: a count and the media's name for it.
 */
public class AdReward extends GsonParcelable {
    public static final Creator<AdReward> CREATOR = creator(AdReward.class);

    private String rewardName;
    private float rewardCount;

    public AdReward(String rewardName, float rewardCount) {
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    /**
     * The count without trailing zeros: 100 gives "100", 0.50 gives "0.5".
     */
    public String getFormatRewardCount() {
        // Float.toString gives the float's short decimal form, so 0.1f becomes 0.1 rather than its
        // full binary value; toPlainString turns the stripped 1E+2 back into 100.
        return new BigDecimal(Float.toString(rewardCount)).stripTrailingZeros().toPlainString();
    }

    /**
     * Count and name together, e.g. "100金币"; the server's texts put it in for ${rewardName}.
     */
    public String getRewardInfo() {
        return getFormatRewardCount() + rewardName;
    }
}
