/*
 * Immutable ListenerSet event whose final fields let one instance carry the same Timeline to every
 * listener the set delivers it to.
 */
package player.events;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

/**
 * Keeps a listener and a Timeline value for a later call to AnalyticsDispatcher.onTrackGroupEvent.
 */
public final class TrackGroupEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final Timeline timeline;

    public TrackGroupEventCallback(Analytics.Event listener, Timeline timeline) {
        this.listener = listener;
        this.timeline = timeline;
    }

    /**
     * The supplied listener is asserted non-null and then ignored; the stored listener, the
     * timeline and null are forwarded instead.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onTrackGroupEvent(
                this.listener, this.timeline, null);
    }
}
