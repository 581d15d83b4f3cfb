/*
 * Bundles an int and two longs with a listener, and on each ListenerSet invoke hands them, in that
 * order, to AnalyticsDispatcher.onIntLongLongEvent.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class IntLongLongEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final int index;
    public final long startTime;
    public final long endTime;

    public IntLongLongEventCallback(Analytics.Event listener, int index, long startTime, long endTime) {
        this.listener = listener;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The invoked argument is only null-checked; index, startTime and endTime go through
     * unchanged, followed by a null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onIntLongLongEvent(
                this.listener, this.index, this.startTime, this.endTime, null);
    }
}
