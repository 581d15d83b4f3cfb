/*
 * Pairs a reward's name with its count. Unlike most beans here it has a constructor, so a Reward
 * can be built in code as well as read from a reply.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

/**
 * A reward as the server gives it: its count and name.
 */
public class Reward {
    private String rewardName;
    /**
     * A float, so fractional counts such as 0.5 fit.
     */
    private float rewardCount;

    public Reward(String rewardName, float rewardCount) {
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public float getRewardCount() {
        return rewardCount;
    }
}
