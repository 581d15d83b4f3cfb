/*
 * Reports the load's ecpm on success, or a code and message on failure.
 */
package com.meltara.speech.voicereadsdk.entrance;

/**
 * 广告加载监听
 */
public interface VoiceAdLoadListener {

    void onAdLoadSuccess(float ecpm);

    void onAdLoadError(int errorCode, String errorMsg);
}
