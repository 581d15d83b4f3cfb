// Stand-in for the Flutter engine's BinaryMessenger (io.flutter.*, not served by any registry).
// Flutter sends encoded bytes between Dart and the platform; here the method call travels as it is,
// so a caller playing Dart's part can send a call by channel name and read the reply.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Registers the handler of a channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers a call to the channel's handler; a channel with no handler answers notImplemented. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
