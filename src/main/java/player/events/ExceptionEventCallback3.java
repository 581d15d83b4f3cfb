package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and exception for AnalyticsDispatcher.onExceptionEvent3, not the other
 * exception events.
 */
public final class ExceptionEventCallback3 implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final Exception error;

    public ExceptionEventCallback3(Analytics.Event listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The dispatcher's last argument is always null.
        AnalyticsDispatcher.onExceptionEvent3(
                this.listener, this.error, null);
    }
}
