package callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the SDK's listener calls where the host app gave no listener: the screens then install
 * a proxy listener that records each call here.
 */
public class ListenerMonitor {

    public volatile boolean enabled = true;

    /** The listener calls seen, as "method(arguments)". */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    public boolean isEnabled() {
        return enabled;
    }

    public static class Holder {
        public static final ListenerMonitor INSTANCE = new ListenerMonitor();
    }
}
