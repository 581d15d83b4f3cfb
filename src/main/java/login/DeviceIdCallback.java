/*
 * Works with LoginTimeoutTask so that one LoginTask starts only once: both share one
 * AtomicBoolean, and whichever flips it from false to true first submits the task to
 * LoginState.EXECUTOR.
 */
package login;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

import app.login.LoginState;
import app.login.LoginTask;
import http.HttpCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Continues the load once the device id is known, unless the timeout task got there first.
 */
public class DeviceIdCallback {
    public final LoginState loginState;
    public final LoginTimeoutTask timeoutTask;
    /**
     * Shared with the timeout task, and true once either side has started the login.
     */
    public final AtomicBoolean finished;
    public final Context context;
    public final AdSlot slot;
    public final HttpCallback callback;

    public DeviceIdCallback(LoginState loginState, LoginTimeoutTask timeoutTask, AtomicBoolean finished,
                            Context context, AdSlot slot, HttpCallback callback) {
        this.loginState = loginState;
        this.timeoutTask = timeoutTask;
        this.finished = finished;
        this.context = context;
        this.slot = slot;
        this.callback = callback;
    }

    public void onDeviceId(String deviceId) {
        if (finished.compareAndSet(false, true)) {
            // Takes the pending timeout off the handler's queue so it is not left waiting; had it
            // run, the flag would already stop it.
            loginState.handler.removeCallbacks(timeoutTask);
            LoginState.EXECUTOR.execute(new LoginTask(loginState, context, slot, callback));
        }
    }
}
