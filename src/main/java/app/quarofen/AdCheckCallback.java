/*
 * Handles the ad-check response in the show flow: on success it requests landing-page details for
 * the same log id and tag id and hands them to a LandingPageCallback, and on failure it ends the
 * show attempt.
 */
package app.quarofen;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.request.ApiException;

import api.LoginClient;
import http.HttpCallback;

/**
 * Callback after the ad check API verifies the ad.
 * On success, chains to {@link LandingPageCallback} to fetch and launch the landing page.
 */
public class AdCheckCallback extends HttpCallback {
    public final VoiceAdManager owner;
    public final AdvertDistributeDetails details;
    public final VoiceAdListener listener;
    public final Context context;

    public AdCheckCallback(VoiceAdManager owner, Context context, VoiceAdListener listener,
                           AdvertDistributeDetails details) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
        this.details = details;
    }

    @Override
    public void onSuccess(Object o) {
        AdCheck data = (AdCheck) o;
        // The checking flag stays set here; LandingPageCallback clears it once the landing-page
        // request finishes.
        LoginClient.Holder.INSTANCE.getLandingPageDetails(details.getLogId(), details.getAdvertTypeData().getTagId())
                .enqueue(new LandingPageCallback(owner, details, context, listener));
    }

    @Override
    public void onFailure(ApiException e) {
        // Clearing checking before reporting lets a later showVoiceAd start; the owner uploads the
        // error and then notifies the listener.
        owner.checking.set(false);
        owner.reportLoadError(listener, owner.currentAd, e.code);
    }
}
