/*
 * Opens the private preference file voice_sdk through the SDK's stored context and reads the token
 * from it.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import app.quarofen.VoiceAdManager;

/**
 * The SDK's preferences: resource id, app id, user id and the login token.
 */
public final class SpHelper {

    private SpHelper() {
    }

    public static SharedPreferences getPrefs() {
        // The SDK's context must be set first, because getPrefs calls through it directly.
        return VoiceAdManager.SingletonHolder.INSTANCE.getContext()
                .getSharedPreferences("voice_sdk", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return getPrefs().getString("key_token", "");
    }
}
