/*
 * Holds an int with a listener and forwards both to AnalyticsDispatcher.onIntEvent2 whenever a
 * ListenerSet invokes it.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

public final class IntEventCallback2 implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final int value;

    public IntEventCallback2(Analytics.Event listener, int value) {
        this.listener = listener;
        this.value = value;
    }

    /**
     * The argument is asserted non-null and then unused; the last dispatcher parameter is null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onIntEvent2(
                this.listener, this.value, null);
    }
}
