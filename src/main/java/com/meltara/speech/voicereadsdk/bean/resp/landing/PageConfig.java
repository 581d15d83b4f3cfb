/*
 * Holds the title, content, tips and button texts of a reward page plus two int switches.
 * EasilyTaskResp and AdvertTypeConfig both carry one.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.util.List;

/**
 * Texts and switches of a reward page (${rewardName} is filled in by the page).
 */
public class PageConfig {
    private String title;
    private String content;
    private String rewardTip;
    private String pageTips;
    private String overTaskButtonText;
    /**
     * Button texts come as a list while overTaskButtonText is one string; a missing list is null.
     */
    private List<String> taskButtonText;
    /**
     * A list of lines, null when absent.
     */
    private List<String> getRewardPeopleTip;
    /**
     * Ints whose values are not spelled out here; a new object starts at 0.
     */
    private int taskButtonAnimationType;
    private int enableMiuiExperiment;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRewardTip() {
        return rewardTip;
    }

    public String getPageTips() {
        return pageTips;
    }

    public String getOverTaskButtonText() {
        return overTaskButtonText;
    }

    public List<String> getTaskButtonText() {
        return taskButtonText;
    }

    public List<String> getGetRewardPeopleTip() {
        return getRewardPeopleTip;
    }

    public int getTaskButtonAnimationType() {
        return taskButtonAnimationType;
    }

    public int getEnableMiuiExperiment() {
        return enableMiuiExperiment;
    }
}
