package player.events;

import com.google.android.exoplayer2.l0_2;

import sources.SourceInfo;

/**
 * Keeps a listener and SourceInfo for later delivery through AnalyticsDispatcher.onSourceEvent.
 */
public final class SourceEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final SourceInfo source;

    public SourceEventCallback(Analytics.Event listener, SourceInfo source) {
        this.listener = listener;
        this.source = source;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is not passed on; the dispatcher gets null.
        AnalyticsDispatcher.onSourceEvent(
                this.listener, this.source, null);
    }
}
