package player.events;

import com.google.android.exoplayer2.O0_2;
import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener, an index and two O0_2.f_2 values for AnalyticsDispatcher.onIntPairLongEvent.
 */
public final class IntPairLongEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final int index;
    public final O0_2.f_2 first;
    public final O0_2.f_2 second;

    public IntPairLongEventCallback(Analytics.Event listener, int index, O0_2.f_2 first, O0_2.f_2 second) {
        this.listener = listener;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The values are fixed at construction, and the object given to invoke is not forwarded.
        AnalyticsDispatcher.onIntPairLongEvent(
                this.listener, this.index, this.first, this.second, null);
    }
}
