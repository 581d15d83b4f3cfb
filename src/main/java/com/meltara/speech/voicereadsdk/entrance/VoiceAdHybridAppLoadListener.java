/*
 * Reports a load: the ecpm, tamOne, tamTwo and read counts on success, or a code and message on
 * failure.
 */
package com.meltara.speech.voicereadsdk.entrance;

/**
 * 广告加载监听，带奖励金额和剩余次数
 */
public interface VoiceAdHybridAppLoadListener {

    void onAdLoadSuccess(float ecpm, String tamOne, String tamTwo, int saySuccessMaxNum, int surplusSaySuccessNum);

    void onAdLoadError(int errorCode, String errorMsg);
}
