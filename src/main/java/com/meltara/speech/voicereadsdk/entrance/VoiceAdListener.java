/*
 * Receives an error code from the ad's display.
 */
package com.meltara.speech.voicereadsdk.entrance;

/**
 * 广告展示监听
 */
public interface VoiceAdListener {

    void onAdError(int errorCode);
}
