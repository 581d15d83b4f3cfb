/*
 * Delivers a stored Exception and listener to AnalyticsDispatcher.onExceptionEvent whenever a
 * ListenerSet invokes this event.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class ExceptionEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final Exception error;

    public ExceptionEventCallback(Analytics.Event listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    /**
     * The argument must be non-null but is otherwise unused; the third dispatcher argument is
     * null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onExceptionEvent(
                this.listener, this.error, null);
    }
}
