/*
 * Immutable ListenerSet event whose final fields let one instance carry the same audio attributes
 * to every listener the set delivers it to.
 */
package player.events;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

/**
 * Keeps a listener and an AudioAttributes value for later delivery through
 * AnalyticsDispatcher.onAudioEvent.
 */
public final class AudioEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final AudioAttributes attributes;

    public AudioEventCallback(Analytics.Event listener, AudioAttributes attributes) {
        this.listener = listener;
        this.attributes = attributes;
    }

    /**
     * The argument is only asserted non-null; onAudioEvent receives the stored listener field and
     * a null last argument instead.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onAudioEvent(
                this.listener, this.attributes, null);
    }
}
