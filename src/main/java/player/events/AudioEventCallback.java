package player.events;

import com.google.android.exoplayer2.audio.f_2;
import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and an f_2 value for later delivery through AnalyticsDispatcher.onAudioEvent.
 */
public final class AudioEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final f_2 format;

    public AudioEventCallback(Analytics.Event listener, f_2 format) {
        this.listener = listener;
        this.format = format;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is not passed on; the dispatcher gets null.
        AnalyticsDispatcher.onAudioEvent(
                this.listener, this.format, null);
    }
}
