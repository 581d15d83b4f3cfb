/*
 * One shared monitor lives in the nested Holder, created when Holder is first loaded; isEnabled
 * always returns true.
 */
package callback;

/**
 * Watches the SDK's listener calls where the host app gave no listener: the screens then install
 * a proxy listener (ListenerInvocationHandler) that takes them.
 */
public class ListenerMonitor {

    public boolean isEnabled() {
        return true;
    }

    public static class Holder {
        public static final ListenerMonitor INSTANCE = new ListenerMonitor();
    }
}
