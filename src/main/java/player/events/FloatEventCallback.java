package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and float for later delivery through AnalyticsDispatcher.onFloatEvent.
 */
public final class FloatEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final float volume;

    public FloatEventCallback(Analytics.Event listener, float volume) {
        this.listener = listener;
        this.volume = volume;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The dispatcher's last argument is always null.
        AnalyticsDispatcher.onFloatEvent(
                this.listener, this.volume, null);
    }
}
