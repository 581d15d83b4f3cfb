/*
 * A read-only holder; with no setter or constructor that takes it, btnOpen stays null unless it is
 * set reflectively.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * Config of the H5 page that a download-method-2 advert opens to download its app.
 */
public class DownloadH5Config {
    private String btnOpen;

    public String getBtnOpen() {
        return btnOpen;
    }
}
