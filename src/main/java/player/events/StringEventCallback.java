package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and message for a later call to AnalyticsDispatcher.onStringEvent.
 */
public final class StringEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final String message;

    public StringEventCallback(Analytics.Event listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is never forwarded; the dispatcher gets null.
        AnalyticsDispatcher.onStringEvent(
                this.listener, this.message, null);
    }
}
