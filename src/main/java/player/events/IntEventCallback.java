/*
 * Sends a stored int and its listener to AnalyticsDispatcher.onIntEvent whenever a ListenerSet
 * invokes this event.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class IntEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final int value;

    public IntEventCallback(Analytics.Event listener, int value) {
        this.listener = listener;
        this.value = value;
    }

    /**
     * Only the null check touches the argument; the stored listener, the value and a null are
     * passed on.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onIntEvent(
                this.listener, this.value, null);
    }
}
