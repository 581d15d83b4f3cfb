package app.login;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.request.ApiException;
import com.meltara.speech.voicereadsdk.softinput.DeviceIdProvider;

import api.LoginClient;
import http.HttpCallback;
import util.SpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the slot's user in, keeps the token and user id, then hands the result on.
 */
public class LoginTask implements Runnable {
    public final LoginState loginState;
    public final Context context;
    public final AdSlot slot;
    public final HttpCallback callback;

    public LoginTask(LoginState loginState, Context context, AdSlot slot, HttpCallback callback) {
        this.loginState = loginState;
        this.context = context;
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", slot.getUserId());
        params.put("deviceId", DeviceIdProvider.deviceId == null ? "" : DeviceIdProvider.deviceId);
        params.put("packageName", context.getPackageName());
        LoginClient client = LoginClient.Holder.INSTANCE;
        client.api.login(client.buildParams(params)).enqueue(new HttpCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SpHelper.getPrefs().edit()
                        .putString("key_token", loginResult.getToken())
                        .putString("key_user_id", slot.getUserId())
                        .apply();
                callback.onSuccess(loginResult);
            }

            @Override
            public void onFailure(ApiException e) {
                callback.onFailure(e);
            }
        });
    }
}
