package player.events;

import com.google.android.exoplayer2.l0_2;

import selection.SelectionInfo;

/**
 * Keeps a listener and SelectionInfo for later delivery through
 * AnalyticsDispatcher.onSelectionEvent.
 */
public final class SelectionEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final SelectionInfo selection;

    public SelectionEventCallback(Analytics.Event listener, SelectionInfo selection) {
        this.listener = listener;
        this.selection = selection;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is not passed on; the dispatcher gets null.
        AnalyticsDispatcher.onSelectionEvent(
                this.listener, this.selection, null);
    }
}
