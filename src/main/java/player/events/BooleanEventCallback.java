/*
 * Forwards a stored boolean and listener to AnalyticsDispatcher.onBooleanEvent each time a
 * ListenerSet invokes it.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class BooleanEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final boolean enabled;

    public BooleanEventCallback(Analytics.Event listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    /**
     * The object passed in is only checked for null and then ignored.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onBooleanEvent(
                this.listener, this.enabled, null);
    }
}
