/*
 * Acts as a ListenerSet event whose invoke forwards the stored index and both PositionInfo values,
 * first then second, to the dispatcher. Its fields are final, so the same values reach every
 * listener it is sent to.
 */
package player.events;

import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

/**
 * Keeps a listener, an index and two Player.PositionInfo values for
 * AnalyticsDispatcher.onIntPairLongEvent.
 */
public final class IntPairLongEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final int index;
    public final Player.PositionInfo first;
    public final Player.PositionInfo second;

    public IntPairLongEventCallback(Analytics.Event listener, int index, Player.PositionInfo first, Player.PositionInfo second) {
        this.listener = listener;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    /**
     * The listener ListenerSet supplies is only null-checked; the stored listener field is what
     * gets forwarded, with null last.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onIntPairLongEvent(
                this.listener, this.index, this.first, this.second, null);
    }
}
