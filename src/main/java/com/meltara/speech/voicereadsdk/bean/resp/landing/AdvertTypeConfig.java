/*
 * Collects the per-type settings of a landing page: an introduction, a live page mode, the
 * cant-open delay, page texts and guide, a download page config, goods, the repeat-user question,
 * read plan data, the swipe-up guide and three dialog configs. LandingPageDetails holds one of
 * these. All fields are read-only, and any nested object missing from the reply is null, so
 * callers check each one before use.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.DownloadH5Config;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;

/**
 * Per-type settings of a landing page. cantOpenWaitSecond is in seconds.
 */
public class AdvertTypeConfig {
    private String adIntroduce;
    /**
     * An int mode whose values are not spelled out here.
     */
    private int livePageShowModel;
    private int cantOpenWaitSecond;
    private PageConfig pageConfig;
    private PageContent pageContent;
    private DownloadH5Config downloadH5Config;
    private AdvertGoodsInfo goodsInfo;
    private DuplicatesExcludeQuestion duplicatesExcludeQuestion;
    private ReadPlanData readPlanData;
    private SwipeUpGuideConfig swipeUpGuideConfig;
    /**
     * Three dialogs share GlobalQuitDialogConfig, so each has its own show switch, title, content
     * and two button texts.
     */
    private GlobalQuitDialogConfig quitDialogConfig;
    /**
     * The field name begins with get, so its getter reads getGetRewardQuitDialogConfig.
     */
    private GlobalQuitDialogConfig getRewardQuitDialogConfig;
    private GlobalQuitDialogConfig readTipsDialogConfig;

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public int getLivePageShowModel() {
        return livePageShowModel;
    }

    public int getCantOpenWaitSecond() {
        return cantOpenWaitSecond;
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public PageContent getPageContent() {
        return pageContent;
    }

    public DownloadH5Config getDownloadH5Config() {
        return downloadH5Config;
    }

    public AdvertGoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public DuplicatesExcludeQuestion getDuplicatesExcludeQuestion() {
        return duplicatesExcludeQuestion;
    }

    public ReadPlanData getReadPlanData() {
        return readPlanData;
    }

    public SwipeUpGuideConfig getSwipeUpGuideConfig() {
        return swipeUpGuideConfig;
    }

    public GlobalQuitDialogConfig getQuitDialogConfig() {
        return quitDialogConfig;
    }

    public GlobalQuitDialogConfig getGetRewardQuitDialogConfig() {
        return getRewardQuitDialogConfig;
    }

    public GlobalQuitDialogConfig getReadTipsDialogConfig() {
        return readTipsDialogConfig;
    }
}
