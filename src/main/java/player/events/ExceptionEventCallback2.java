/*
 * Holds an Exception with its listener and hands both to AnalyticsDispatcher.onExceptionEvent2 on
 * each invoke from a ListenerSet.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class ExceptionEventCallback2 implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final Exception error;

    public ExceptionEventCallback2(Analytics.Event listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    /**
     * Asserts the invoked argument is non-null, then ignores it in favour of the stored listener;
     * null fills the last parameter.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onExceptionEvent2(
                this.listener, this.error, null);
    }
}
