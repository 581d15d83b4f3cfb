/*
 * Describes one goods row of a live-video advert: logo, name, price text and its switch, button,
 * tags, and whether the goods are being presented, all read-only.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * One goods row of a live-video advert. inExplanation 1 marks the goods being presented.
 */
public class LiveVideoGood {
    private String logo;
    private String adName;
    private String showPrice;
    /**
     * The field keeps its is prefix, so its getter is named isIsShowPrice.
     */
    private boolean isShowPrice;
    private String button;
    private List<String> tags;
    /**
     * An int, not a boolean; only 1 has a stated meaning, so compare with 1 instead of treating
     * any non-zero value as true.
     */
    private int inExplanation;
    private String inExplanationTip;

    public String getLogo() {
        return logo;
    }

    public String getAdName() {
        return adName;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public boolean isIsShowPrice() {
        return isShowPrice;
    }

    public String getButton() {
        return button;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getInExplanation() {
        return inExplanation;
    }

    public String getInExplanationTip() {
        return inExplanationTip;
    }
}
