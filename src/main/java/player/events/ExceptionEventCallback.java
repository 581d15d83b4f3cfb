package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and exception for later delivery through AnalyticsDispatcher.onExceptionEvent.
 */
public final class ExceptionEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final Exception error;

    public ExceptionEventCallback(Analytics.Event listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The dispatcher's last argument is always null, not the invoke argument.
        AnalyticsDispatcher.onExceptionEvent(
                this.listener, this.error, null);
    }
}
