/*
 * Hands out a binder whose one call counts landing launches and returns the new total.
 */
package com.meltara.speech.voicereadsdk.internal.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import aidl.IRemoteService;

/**
 * The SDK's service in its own process (declared with android:process in the manifest), bound
 * when a landing page is launched.
 */
public class QuaroFenRemoteService extends Service {

    public int launchCount;

    private final IRemoteService.Stub binder = new IRemoteService.Stub() {
        @Override
        public int onLandingLaunched() {
            // Pre-increment returns the count after this launch, so the first call gives 1. The
            // count lasts only as long as this service instance.
            return ++launchCount;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
