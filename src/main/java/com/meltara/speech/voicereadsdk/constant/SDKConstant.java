/*
 * Holds the SDK's version name and numeric version code.
 */
package com.meltara.speech.voicereadsdk.constant;

/**
 * The SDK's version, sent with every request and in the User-Agent.
 */
public class SDKConstant {
    public static final String SDK_VERSION_NAME = "1.0.0";
    public static final int SDK_VERSION_CODE = 100;
}
