package player.events;

import com.google.android.exoplayer2.l0_2;

/**
 * Keeps only a listener for a later call to AnalyticsDispatcher.onNoArgEvent4.
 */
public final class NoArgEventCallback4 implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;

    public NoArgEventCallback4(Analytics.Event listener) {
        this.listener = listener;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is never forwarded.
        AnalyticsDispatcher.onNoArgEvent4(
                this.listener, null);
    }
}
