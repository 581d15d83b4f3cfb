/*
 * Groups the slogan, the success voice, a packet type, the per-state tips and the close button of
 * the red-packet read page. AdvertDistributeDetails carries one of these, read-only.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

/**
 * Config of the red-packet read page: the slogan to read aloud, and the voice played when the read
 * is accepted.
 */
public class RedPackageConfig {
    private String slogan;
    private String successVoiceUrl;
    private int redPackageType;
    /**
     * Every tip text for a reading state lives in this one object.
     */
    private RedPackageTipsConfig pageTipsConfig;
    private CloseButtonConfig closeButtonConfig;

    public String getSlogan() {
        return slogan;
    }

    public String getSuccessVoiceUrl() {
        return successVoiceUrl;
    }

    public int getRedPackageType() {
        return redPackageType;
    }

    public RedPackageTipsConfig getPageTipsConfig() {
        return pageTipsConfig;
    }

    public CloseButtonConfig getCloseButtonConfig() {
        return closeButtonConfig;
    }
}
