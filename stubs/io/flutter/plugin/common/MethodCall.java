// Stand-in for the Flutter engine's MethodCall (io.flutter.*, not served by any registry).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {

    public final String method;

    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under key when the arguments are a map, as Flutter's standard codec sends them. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        // Flutter's MethodCall also reads a key from JSONObject arguments; this stub throws for
        // them.
        throw new ClassCastException();
    }
}
