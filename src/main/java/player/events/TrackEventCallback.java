package player.events;

import com.google.android.exoplayer2.l0_2;

import options.TrackOptions;
import tracks.TrackInfo;

/**
 * Keeps a listener, a TrackInfo and its TrackOptions for later delivery through
 * AnalyticsDispatcher.onTrackEvent.
 */
public final class TrackEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final TrackInfo track;
    public final TrackOptions options;

    public TrackEventCallback(Analytics.Event listener, TrackInfo track, TrackOptions options) {
        this.listener = listener;
        this.track = track;
        this.options = options;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // Both values are fixed at construction, and the invoke argument is not forwarded.
        AnalyticsDispatcher.onTrackEvent(
                this.listener, this.track, this.options, null);
    }
}
