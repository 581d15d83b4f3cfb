/*
 * Keeps an int and two longs, positionMs and durationMs, with a listener, and passes them in that
 * order to AnalyticsDispatcher.onIntLongLongEvent2 whenever invoked.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class IntLongLongEventCallback2 implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final int index;
    public final long positionMs;
    public final long durationMs;

    public IntLongLongEventCallback2(Analytics.Event listener, int index, long positionMs, long durationMs) {
        this.listener = listener;
        this.index = index;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    /**
     * The argument ListenerSet passes is asserted non-null and otherwise ignored; the dispatcher's
     * last argument is null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onIntLongLongEvent2(
                this.listener, this.index, this.positionMs, this.durationMs, null);
    }
}
