package player.events;

import com.google.android.exoplayer2.l0_2;

import tracks.ResultInfo;

/**
 * Keeps a listener and ResultInfo for later delivery through AnalyticsDispatcher.onResultEvent.
 */
public final class ResultEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final ResultInfo result;

    public ResultEventCallback(Analytics.Event listener, ResultInfo result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is not passed on; the dispatcher gets null.
        AnalyticsDispatcher.onResultEvent(
                this.listener, this.result, null);
    }
}
