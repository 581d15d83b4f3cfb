package player.events;

import com.google.android.exoplayer2.O0_2;
import com.google.android.exoplayer2.l0_2;

/**
 * Keeps a listener and an O0_2.b_2 value for later delivery through
 * AnalyticsDispatcher.onProfileEvent.
 */
public final class ProfileEventCallback implements com.google.android.exoplayer2.util.p_2.a_2 {
    public final Analytics.Event listener;
    public final O0_2.b_2 profile;

    public ProfileEventCallback(Analytics.Event listener, O0_2.b_2 profile) {
        this.listener = listener;
        this.profile = profile;
    }

    @Override
    public final void invoke(Object obj) {
        l0_2.a(obj);
        // The invoke argument is not passed on; the dispatcher gets null.
        AnalyticsDispatcher.onProfileEvent(
                this.listener, this.profile, null);
    }
}
