package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps only a listener for a later call to AnalyticsDispatcher.onNoArgEvent.
 */
public final class NoArgEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;

    public NoArgEventCallback(Analytics.Event listeners) {
        this.listener = listeners;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is never forwarded.
        AnalyticsDispatcher.onNoArgEvent(
                this.listener, null);
    }
}
