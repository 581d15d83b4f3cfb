/*
 * Sends a stored ResultInfo and listener to AnalyticsDispatcher.onResultEvent each time a
 * ListenerSet invokes this event.
 */
package player.events;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;

import tracks.ResultInfo;

public final class ResultEventCallback implements ListenerSet.Event {
    public final Analytics.Event listener;
    public final ResultInfo result;

    public ResultEventCallback(Analytics.Event listener, ResultInfo result) {
        this.listener = listener;
        this.result = result;
    }

    /**
     * The argument is null-checked and then ignored; the dispatcher's third argument is null.
     */
    @Override
    public final void invoke(Object obj) {
        Assertions.checkNotNull(obj);
        AnalyticsDispatcher.onResultEvent(
                this.listener, this.result, null);
    }
}
