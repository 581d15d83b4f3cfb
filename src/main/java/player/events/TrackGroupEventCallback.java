package player.events;

import com.google.android.exoplayer2.N0_2;
import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and an N0_2 value for a later call to AnalyticsDispatcher.onTrackGroupEvent.
 */
public final class TrackGroupEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final N0_2 timeline;

    public TrackGroupEventCallback(Analytics.Event listener, N0_2 timeline) {
        this.listener = listener;
        this.timeline = timeline;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is not passed on; the dispatcher gets null.
        AnalyticsDispatcher.onTrackGroupEvent(
                this.listener, this.timeline, null);
    }
}
