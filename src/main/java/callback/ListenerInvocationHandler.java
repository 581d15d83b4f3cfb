/*
 * Returns null for every method called on the proxy, whatever its name or arguments; for a void
 * listener method the proxy ignores that null.
 */
package callback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The proxy listener the screens give the SDK when the host app gave none: it takes each call
 * and answers nothing.
 */
public class ListenerInvocationHandler implements InvocationHandler {

    public final ListenerMonitor monitor;

    public ListenerInvocationHandler(ListenerMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
