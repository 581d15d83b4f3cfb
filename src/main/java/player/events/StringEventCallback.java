/*
 * Forwards a stored message string and listener to AnalyticsDispatcher.onStringEvent on every
 * invoke.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class StringEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final String message;

    public StringEventCallback(Analytics.Event listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    /**
     * The argument is asserted non-null and not used further; the last dispatcher parameter is
     * null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onStringEvent(
                this.listener, this.message, null);
    }
}
