/*
 * Delivers a stored long and listener to AnalyticsDispatcher.onLongEvent each time a ListenerSet
 * invokes it.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class LongEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final long value;

    public LongEventCallback(Analytics.Event listener, long value) {
        this.listener = listener;
        this.value = value;
    }

    /**
     * The invoked argument is null-checked and ignored; a null follows the forwarded value.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onLongEvent(
                this.listener, this.value, null);
    }
}
