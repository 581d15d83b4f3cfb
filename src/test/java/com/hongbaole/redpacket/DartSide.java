/*
 * Acts as the Dart end of the app's Flutter channels. Each instance builds MainActivity once. call
 * packs key, value pairs into a map, sends a MethodCall through the engine's Dart executor, and
 * returns a Reply that the platform handler fills in through the Result callbacks.
 */
package com.hongbaole.redpacket;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Plays Dart's part: starts MainActivity and sends method calls on its engine's channels. */
public class DartSide {

    /** One reply as Dart would see it: "success", "error" or "notImplemented", with its values. */
    public static class Reply implements MethodChannel.Result {
        /**
         * Null until a callback runs; the other fields are set only by the callback they belong
         * to.
         */
        public String kind;
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            // An error prints as "error CODE: message"; any other kind prints as the kind, plus
            // the value when there is one, e.g. "success 100".
            return kind.equals("error") ? "error " + code + ": " + message : kind + (value == null ? "" : " " + value);
        }
    }

    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    public Reply call(String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        // Even positions are keys and odd positions are values; an odd count runs past the array
        // end on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        // The reply is returned as soon as send returns, so it is filled only if the handler
        // answered during the call.
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), reply);
        return reply;
    }
}
