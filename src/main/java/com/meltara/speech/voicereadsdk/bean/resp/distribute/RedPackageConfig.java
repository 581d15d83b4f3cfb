package com.meltara.speech.voicereadsdk.bean.resp.distribute;

/**
 * Config of the red-packet read page.
 */
public class RedPackageConfig {
    private int redPackageType;
    private RedPackageTipsConfig pageTipsConfig;
    private CloseButtonConfig closeButtonConfig;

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
