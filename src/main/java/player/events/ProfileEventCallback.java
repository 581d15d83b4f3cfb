/*
 * Immutable ListenerSet event: each invoke passes the same stored listener and Player.Commands on,
 * whichever listener the set supplies.
 */
package player.events;

import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

/**
 * Keeps a listener and a Player.Commands value for later delivery through
 * AnalyticsDispatcher.onProfileEvent.
 */
public final class ProfileEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final Player.Commands commands;

    public ProfileEventCallback(Analytics.Event listener, Player.Commands commands) {
        this.listener = listener;
        this.commands = commands;
    }

    /**
     * The supplied listener is only checked for null; onProfileEvent gets null as its last
     * argument.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onProfileEvent(
                this.listener, this.commands, null);
    }
}
