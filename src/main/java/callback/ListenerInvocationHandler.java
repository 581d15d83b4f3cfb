package callback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The proxy listener's calls: each is recorded in the monitor; Object's own methods answer as
 * usual.
 */
public class ListenerInvocationHandler implements InvocationHandler {

    public final ListenerMonitor monitor;

    public ListenerInvocationHandler(ListenerMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "ListenerProxy";
            }
        }
        monitor.calls.add(method.getName() + (args == null ? "()" : Arrays.toString(args)));
        return null;
    }
}
