/*
 * A read-only holder with no setters or constructor. Every field keeps its default, null or 0,
 * unless filled reflectively, so packageNames can be null.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The goods of a mall advert and where buying it leads.
 */
public class AdvertGoodsInfo {
    private int buyUrlType;
    private String buyUrl;
    private List<String> packageNames;
    private String unInstallTips;

    public int getBuyUrlType() {
        return buyUrlType;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    public String getUnInstallTips() {
        return unInstallTips;
    }
}
