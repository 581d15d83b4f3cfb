/*
 * Ends the show flow: it attaches the distribute details to the landing-page response, opens the
 * landing page through launchLandingPage, and on either outcome clears the owner's checking flag
 * so showVoiceAd can run again.
 */
package app.quarofen;

import android.content.Context;
import android.util.AndroidRuntimeException;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.request.ApiException;

import http.HttpCallback;

/**
 * Callback after fetching landing page details.
 * On success, launches the landing page activity and reports ad-show-view events.
 */
public class LandingPageCallback extends HttpCallback {
    public final VoiceAdManager owner;
    public final AdvertDistributeDetails details;
    public final Context context;
    public final VoiceAdListener listener;

    public LandingPageCallback(VoiceAdManager owner, AdvertDistributeDetails details,
                               Context context, VoiceAdListener listener) {
        this.owner = owner;
        this.details = details;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        LandingPageDetails data = (LandingPageDetails) o;
        try {
            // launchLandingPage reads the ad details back from this object, so they must be set
            // before the call.
            data.setAdvertDetails(details);
            VoiceAdManager.launchLandingPage(owner, context, data);
        } catch (AndroidRuntimeException e) {
            e.printStackTrace();
            owner.reportLoadError(listener, owner.currentAd, 50004);
        } finally {
            owner.checking.set(false);
        }
    }

    @Override
    public void onFailure(ApiException e) {
        owner.checking.set(false);
        owner.reportLoadError(listener, owner.currentAd, e.code);
    }
}
