/*
 * Adapts the plain load listener to AdLoadCallback, passing only the ecpm on success and the code
 * and message on failure; a null listener drops both.
 */
package app.quarofen;

import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

/**
 * Wraps a {@link VoiceAdLoadListener} as an {@link AdLoadCallback}.
 */
public class LoadListenerAdapter implements AdLoadCallback {
    public final VoiceAdLoadListener listener;

    public LoadListenerAdapter(VoiceAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AdRequestInfo result) {
        if (listener != null) {
            // The ecpm comes from the details that requestAdDetails stored in the result.
            listener.onAdLoadSuccess(result.advertDetails.getAdvertTypeData().getEcpm());
        }
    }

    @Override
    public void onAdLoadError(int code, String err) {
        if (listener != null) {
            listener.onAdLoadError(code, err);
        }
    }
}
