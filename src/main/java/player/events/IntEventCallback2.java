package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and int for AnalyticsDispatcher.onIntEvent2, not onIntEvent.
 */
public final class IntEventCallback2 implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final int value;

    public IntEventCallback2(Analytics.Event listener, int value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The dispatcher's last argument is always null.
        AnalyticsDispatcher.onIntEvent2(
                this.listener, this.value, null);
    }
}
