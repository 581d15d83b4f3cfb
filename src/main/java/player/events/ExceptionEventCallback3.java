/*
 * Routes a stored Exception and listener to AnalyticsDispatcher.onExceptionEvent3 each time a
 * ListenerSet fires this event.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class ExceptionEventCallback3 implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final Exception error;

    public ExceptionEventCallback3(Analytics.Event listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    /**
     * Nothing from the argument is forwarded beyond the non-null check; the final parameter is
     * null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onExceptionEvent3(
                this.listener, this.error, null);
    }
}
