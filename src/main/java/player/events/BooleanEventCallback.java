package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and flag for a later call to AnalyticsDispatcher.onBooleanEvent.
 */
public final class BooleanEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final boolean enabled;

    public BooleanEventCallback(Analytics.Event listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is never forwarded; the dispatcher gets null.
        AnalyticsDispatcher.onBooleanEvent(
                this.listener, this.enabled, null);
    }
}
