/*
 * Wraps a SelectionInfo with its listener so a ListenerSet can deliver both to
 * AnalyticsDispatcher.onSelectionEvent on each invoke.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

import selection.SelectionInfo;

public final class SelectionEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final SelectionInfo selection;

    public SelectionEventCallback(Analytics.Event listener, SelectionInfo selection) {
        this.listener = listener;
        this.selection = selection;
    }

    /**
     * Only the stored fields are forwarded; the invoked argument is asserted non-null, and null
     * fills the last parameter.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onSelectionEvent(
                this.listener, this.selection, null);
    }
}
