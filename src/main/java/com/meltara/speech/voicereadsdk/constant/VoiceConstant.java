package com.meltara.speech.voicereadsdk.constant;

/**
 * Request settings of the SDK.
 */
public class VoiceConstant {
    /**
     * 接口明文: 0 signs and encrypts the request parameters; any other value sends them signed
     * but in plain text. Sent to the server as "ming".
     */
    public static int needPlaintext = 0;
}
