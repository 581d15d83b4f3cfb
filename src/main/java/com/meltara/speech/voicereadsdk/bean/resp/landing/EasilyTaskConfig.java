/*
 * Holds the easy-task switches and the texts of the task screen and its buttons. Both
 * EasilyTaskData and LandingPageDetails carry one.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.util.List;

/**
 * Easy-task settings: whether and which task the quit flow offers, and the task screen's
 * texts (${duration} and ${rewardName} are filled in by the screen).
 */
public class EasilyTaskConfig {
    /**
     * Int switches, not booleans; a new object starts with both at 0.
     */
    private int easyTaskIsShow;
    private int easyTaskType;
    private String overTaskButtonText;
    /**
     * Button texts come as a list, while overTaskButtonText and taskButtonTextDoing are single
     * strings; the list is null when absent.
     */
    private List<String> taskButtonText;
    private String taskButtonTextDoing;
    private String hasGetRewardText;

    public int getEasyTaskIsShow() {
        return easyTaskIsShow;
    }

    public int getEasyTaskType() {
        return easyTaskType;
    }

    public String getOverTaskButtonText() {
        return overTaskButtonText;
    }

    public List<String> getTaskButtonText() {
        return taskButtonText;
    }

    public String getTaskButtonTextDoing() {
        return taskButtonTextDoing;
    }

    public String getHasGetRewardText() {
        return hasGetRewardText;
    }
}
