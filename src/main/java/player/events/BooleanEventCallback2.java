/*
 * Routes a stored flag and listener to AnalyticsDispatcher.onBooleanEvent2 whenever a ListenerSet
 * invokes this event.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class BooleanEventCallback2 implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final boolean flag;

    public BooleanEventCallback2(Analytics.Event listener, boolean flag) {
        this.listener = listener;
        this.flag = flag;
    }

    /**
     * Only the stored listener reaches the dispatcher; the invoked argument is just null-checked,
     * and the last argument is null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onBooleanEvent2(
                this.listener, this.flag, null);
    }
}
