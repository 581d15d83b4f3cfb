/*
 * appId and debug are fixed at construction. Only debugAdvertType can change later, and it stays 0
 * until it is set. No getter checks debug, so callers test isDebug themselves.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * The media's settings for the SDK. In debug mode the advert type to request is picked by hand.
 */
public class VoiceConfig {
    private String appId;
    private boolean debug;
    private int debugAdvertType;

    public VoiceConfig(String appId, boolean debug) {
        this.appId = appId;
        this.debug = debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getDebugAdvertType() {
        return debugAdvertType;
    }

    public void setDebugAdvertType(int debugAdvertType) {
        this.debugAdvertType = debugAdvertType;
    }
}
