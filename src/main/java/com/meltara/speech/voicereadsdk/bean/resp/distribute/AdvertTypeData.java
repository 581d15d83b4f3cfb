/*
 * Collects an advert's reward amounts and task switches: an ecpm value, tag ids, several int
 * flags, three amount strings, three Reward objects and a list of source package names, all
 * read-only. Amounts come both as server-written strings and as Reward objects with float counts,
 * and nothing here keeps the two in agreement.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import java.util.List;

/**
 * Reward and task settings of an advert. The tam values are the media's amounts as the
 * server writes them; rewardTwo is the second reward where the advert has one.
 */
public class AdvertTypeData {
    private float ecpm;
    private String tagId;
    private String openTagId;
    private int taskType;
    /**
     * These flags are ints, not booleans, so callers compare them with specific values instead of
     * reading them as true or false.
     */
    private int isExperience;
    private int readNoReward;
    private int checkHasInstall;
    private int isReadPlan;
    private int isNew;
    /**
     * Kept as strings, so they are shown as given and never parsed into numbers here.
     */
    private String tamOne;
    private String tamTwo;
    private String hasGetTam;
    private Reward rewardOne;
    private Reward rewardTwo;
    private Reward rewardHasGet;
    /**
     * A list of package names, null when the reply has none.
     */
    private List<String> sourcePackageNames;
    private String unInstallTips;

    public float getEcpm() {
        return ecpm;
    }

    public String getTagId() {
        return tagId;
    }

    public String getOpenTagId() {
        return openTagId;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getIsExperience() {
        return isExperience;
    }

    public int getReadNoReward() {
        return readNoReward;
    }

    public int getCheckHasInstall() {
        return checkHasInstall;
    }

    public int getIsReadPlan() {
        return isReadPlan;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getTamOne() {
        return tamOne;
    }

    public String getTamTwo() {
        return tamTwo;
    }

    public String getHasGetTam() {
        return hasGetTam;
    }

    public Reward getRewardOne() {
        return rewardOne;
    }

    public Reward getRewardTwo() {
        return rewardTwo;
    }

    public Reward getRewardHasGet() {
        return rewardHasGet;
    }

    public List<String> getSourcePackageNames() {
        return sourcePackageNames;
    }

    public String getUnInstallTips() {
        return unInstallTips;
    }
}
