/*
 * Forwards only its stored listener, plus null, to AnalyticsDispatcher.onNoArgEvent when invoked.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class NoArgEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;

    public NoArgEventCallback(Analytics.Event listener) {
        this.listener = listener;
    }

    /**
     * The argument is asserted non-null, and nothing more.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onNoArgEvent(
                this.listener, null);
    }
}
