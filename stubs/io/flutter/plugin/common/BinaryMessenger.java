/*
 * Stand-in for io.flutter.plugin.common.BinaryMessenger (the Flutter embedding, not served here).
 * It carries method calls as objects rather than codec-encoded bytes, since both ends are Java.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Hands call to the other side's handler for channel; its answer goes to reply. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
