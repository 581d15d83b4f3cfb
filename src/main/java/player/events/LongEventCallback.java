package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and long for a later call to AnalyticsDispatcher.onLongEvent.
 */
public final class LongEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final long value;

    public LongEventCallback(Analytics.Event listener, long value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is never forwarded; the dispatcher gets null.
        AnalyticsDispatcher.onLongEvent(
                this.listener, this.value, null);
    }
}
