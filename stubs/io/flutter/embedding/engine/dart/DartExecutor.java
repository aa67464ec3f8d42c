// Stand-in for io.flutter.embedding.engine.dart.DartExecutor (Flutter engine, not served): the
// engine's messenger. Method calls pass as objects, synchronously, without the binary codec.
// Android side: MethodChannel registers its handler here and sends invokeMethod calls to Dart.
// Dart side (played by a test or the example): sendToAndroid hands a call to the channel's handler
// and returns the Reply; setDartHandler receives the calls Android makes with invokeMethod.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> androidHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() { return this; }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) androidHandlers.remove(channel); else androidHandlers.put(channel, handler);
    }

    @Override
    public void sendToDart(String channel, MethodCall call, MethodChannel.Result callback) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        MethodChannel.Result result = callback != null ? callback : new Reply();
        if (handler == null) result.notImplemented(); else handler.onMethodCall(call, result);
    }

    /** Dart's part: receives the calls the Android side makes with invokeMethod on this channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** Dart's part: hands the call to the channel's Android handler; the Reply holds what came back. */
    public Reply sendToAndroid(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = androidHandlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    /** What Dart receives for one call: nothing yet (the future still waits), a value, an error or notImplemented. */
    public static class Reply implements MethodChannel.Result {
        public enum Kind { NONE, SUCCESS, ERROR, NOT_IMPLEMENTED }
        public Kind kind = Kind.NONE;
        public Object value;
        public String errorCode, errorMessage;

        @Override public void success(Object result) { kind = Kind.SUCCESS; value = result; }
        @Override public void error(String code, String message, Object details) {
            kind = Kind.ERROR; errorCode = code; errorMessage = message; value = details;
        }
        @Override public void notImplemented() { kind = Kind.NOT_IMPLEMENTED; }

        @Override public String toString() {
            switch (kind) {
                case SUCCESS: return "success(" + value + ")";
                case ERROR: return "error(" + errorCode + ", " + errorMessage + ")";
                case NOT_IMPLEMENTED: return "notImplemented";
                default: return "no reply";
            }
        }
    }
}
