// Stand-in for io.flutter.plugin.common.BinaryMessenger (Flutter engine, not served): carries
// method calls as objects instead of encoded bytes; see DartExecutor.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void sendToDart(String channel, MethodCall call, MethodChannel.Result callback);
}
