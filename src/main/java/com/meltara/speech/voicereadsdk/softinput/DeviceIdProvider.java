/*
 * Resolves a device id on a background thread and keeps it in a static field. It also reads the
 * device's ABIs and the screen height.
 */
package com.meltara.speech.voicereadsdk.softinput;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import deviceid.DeviceIds;
import deviceid.OaidChecker;
import login.DeviceIdCallback;

/**
 * The device id sent with the login: the OAID where the phone's maker offers one, otherwise the
 * Android id. It is read once, off the main thread.
 */
public final class DeviceIdProvider {

    /**
     * Null until the first fetch finishes, and never null after that; it is empty when no id was
     * found.
     */
    public static volatile String deviceId;

    private DeviceIdProvider() {
    }

    public static void fetch(Context context, DeviceIdCallback callback) {
        final Context appContext = context.getApplicationContext();
        // Each call starts a new thread, and the callback runs on that thread, not on the main
        // one.
        new Thread(() -> {
            String id = OaidChecker.isSupported(appContext) ? DeviceIds.getOaid(appContext) : null;
            // An empty OAID falls back to the Android id, just as an unsupported one does.
            if (TextUtils.isEmpty(id)) {
                id = DeviceIds.getAndroidId(appContext);
            }
            deviceId = id == null ? "" : id;
            callback.onDeviceId(deviceId);
        }, "voice-device-id").start();
    }

    public static String[] getAbis() {
        return Build.SUPPORTED_ABIS;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
