/*
 * Receives the login result and sets the advert type before the ad-detail request: outside debug
 * mode type 1 is used at once, in debug mode a selection dialog picks it. A login failure ends the
 * load.
 */
package app.quarofen;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.request.ApiException;

import dialog.DebugSelectDialog;
import http.HttpCallback;

/**
 * Callback after login; shows the ad-type selection dialog in debug mode,
 * skips it otherwise.
 */
public class DebugAdLaunchCallback extends HttpCallback {
    public final VoiceAdManager owner;
    public final AdSlot slot;
    public final AdLoadCallback callback;
    public final Context context;

    public DebugAdLaunchCallback(VoiceAdManager owner, Context context, AdSlot slot, AdLoadCallback callback) {
        this.owner = owner;
        this.context = context;
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        showAdOrDebug((LoginResult) o);
    }

    public void showAdOrDebug(LoginResult loginResult) {
        if (!owner.config.isDebug()) {
            owner.config.setDebugAdvertType(1);
            // An empty log id is sent as "0" by requestAdDetails, as on any first request.
            owner.requestAdDetails(slot, loginResult, "", callback);
            return;
        }

        try {
            DebugSelectDialog selectDialog = new DebugSelectDialog(context);
            // The dialog index is zero-based, so choice 0 sets type 1, matching the default
            // outside debug mode.
            selectDialog.selectListener = (dialog, which) -> {
                dialog.dismiss();
                owner.config.setDebugAdvertType(which + 1);
                owner.requestAdDetails(slot, loginResult, "", callback);
            };
            selectDialog.show();
        } catch (Exception e) {
            owner.config.setDebugAdvertType(1);
            owner.requestAdDetails(slot, loginResult, "", callback);
        }
    }

    @Override
    public void onFailure(ApiException e) {
        // Clearing loading lets the next load start; a null callback just drops the error.
        owner.loading.set(false);
        if (callback != null) {
            callback.onAdLoadError(e.code, e.message);
        }
    }
}
