/*
 * Holds the reward bar's texts for the countdown and task states, with a separate task tip for
 * read plans. LandingPageDetails carries one.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

/**
 * Tips of the reward bar; ${duration} in countdownTips is the time still to read.
 */
public class RewardTipsConfig {
    private String countdownTips;
    /**
     * Each state has a before text and a success text; any text missing from the reply is null.
     */
    private String countdownSuccessTips;
    private String taskTips;
    private String taskSuccessTips;
    private String taskTipsForReadPlan;

    public String getCountdownTips() {
        return countdownTips;
    }

    public String getCountdownSuccessTips() {
        return countdownSuccessTips;
    }

    public String getTaskTips() {
        return taskTips;
    }

    public String getTaskSuccessTips() {
        return taskSuccessTips;
    }

    public String getTaskTipsForReadPlan() {
        return taskTipsForReadPlan;
    }
}
