/*
 * Hands a stored SourceInfo and listener to AnalyticsDispatcher.onSourceEvent whenever a
 * ListenerSet fires this event.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

import sources.SourceInfo;

public final class SourceEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final SourceInfo source;

    public SourceEventCallback(Analytics.Event listener, SourceInfo source) {
        this.listener = listener;
        this.source = source;
    }

    /**
     * The passed object is checked for null only; a null trails the forwarded values.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onSourceEvent(
                this.listener, this.source, null);
    }
}
