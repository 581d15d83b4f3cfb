/*
 * Pairs a TrackInfo and TrackOptions with a listener and, on each invoke, forwards track and then
 * options to AnalyticsDispatcher.onTrackEvent.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

import options.TrackOptions;
import tracks.TrackInfo;

public final class TrackEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final TrackInfo track;
    public final TrackOptions options;

    public TrackEventCallback(Analytics.Event listener, TrackInfo track, TrackOptions options) {
        this.listener = listener;
        this.track = track;
        this.options = options;
    }

    /**
     * Aside from its null check, the argument ListenerSet passes is unused; the final dispatcher
     * argument is null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onTrackEvent(
                this.listener, this.track, this.options, null);
    }
}
