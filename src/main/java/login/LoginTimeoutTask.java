/*
 * Posted on LoginState's handler as the deadline for the device id. When it runs first it starts
 * the LoginTask itself, and DeviceIdCallback then does nothing.
 */
package login;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

import app.login.LoginState;
import app.login.LoginTask;
import http.HttpCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Logs in without waiting any longer for the device id.
 */
public class LoginTimeoutTask implements Runnable {
    public final LoginState loginState;
    public final AtomicBoolean finished;
    public final Context context;
    public final AdSlot slot;
    public final HttpCallback callback;

    public LoginTimeoutTask(LoginState loginState, AtomicBoolean finished, Context context, AdSlot slot,
                            HttpCallback callback) {
        this.loginState = loginState;
        this.finished = finished;
        this.context = context;
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Loses the race when DeviceIdCallback already set the flag. It cancels nothing, because a
        // device id that arrives later will find the flag already set.
        if (finished.compareAndSet(false, true)) {
            LoginState.EXECUTOR.execute(new LoginTask(loginState, context, slot, callback));
        }
    }
}
