/*
 * Adapts the hybrid listener to AdLoadCallback, forwarding failures unchanged and, on success,
 * unpacking ecpm, tamOne and tamTwo from the ad type data plus the say-success limit and remaining
 * count from the login result.
 */
package app.quarofen;

import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdHybridAppLoadListener;

/**
 * Wraps a {@link VoiceAdHybridAppLoadListener} as an {@link AdLoadCallback}.
 */
public class HybridLoadListenerAdapter implements AdLoadCallback {
    public final VoiceAdHybridAppLoadListener listener;

    public HybridLoadListenerAdapter(VoiceAdHybridAppLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AdRequestInfo result) {
        // A null listener drops the event; the five values are passed in this fixed order.
        if (listener != null) {
            LoginResult loginResult = result.loginResult;
            AdvertTypeData advertTypeData = result.advertDetails.getAdvertTypeData();
            listener.onAdLoadSuccess(
                    advertTypeData.getEcpm(),
                    advertTypeData.getTamOne(),
                    advertTypeData.getTamTwo(),
                    loginResult.getSaySuccessMaxNum(),
                    loginResult.getSurplusSaySuccessNum()
            );
        }
    }

    @Override
    public void onAdLoadError(int code, String err) {
        if (listener != null) {
            listener.onAdLoadError(code, err);
        }
    }
}
