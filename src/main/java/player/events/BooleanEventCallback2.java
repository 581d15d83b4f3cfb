package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and flag for AnalyticsDispatcher.onBooleanEvent2, not onBooleanEvent.
 */
public final class BooleanEventCallback2 implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final boolean flag;

    public BooleanEventCallback2(Analytics.Event listener, boolean flag) {
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The dispatcher's last argument is always null.
        AnalyticsDispatcher.onBooleanEvent2(
                this.listener, this.flag, null);
    }
}
