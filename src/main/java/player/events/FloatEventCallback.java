/*
 * Passes a stored float, held in the field volume, with its listener to
 * AnalyticsDispatcher.onFloatEvent on every invoke.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class FloatEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final float volume;

    public FloatEventCallback(Analytics.Event listener, float volume) {
        this.listener = listener;
        this.volume = volume;
    }

    /**
     * The invoked object is checked for null only; the dispatcher gets the stored values plus
     * null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onFloatEvent(
                this.listener, this.volume, null);
    }
}
