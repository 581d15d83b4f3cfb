/*
 * Bundles a string, two longs named startMs and endMs, and a listener, and passes them in that
 * order to AnalyticsDispatcher.onStringLongLongEvent when a ListenerSet invokes it.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class StringLongLongEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final String text;
    public final long startMs;
    public final long endMs;

    public StringLongLongEventCallback(Analytics.Event listener, String text, long startMs, long endMs) {
        this.listener = listener;
        this.text = text;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /**
     * The invoked argument only has to be non-null; the forwarded call ends with null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onStringLongLongEvent(
                this.listener, this.text, this.startMs, this.endMs, null);
    }
}
