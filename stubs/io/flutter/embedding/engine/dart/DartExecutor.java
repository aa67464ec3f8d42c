/*
 * Stand-in for io.flutter.embedding.engine.dart.DartExecutor (the Flutter embedding, not served
 * here). getBinaryMessenger() is the platform side, as in Flutter; getDartMessenger() is the side
 * Dart's code would use, for a caller that plays Dart's part. What one side sends reaches the
 * handler the other side set for that channel, and the reply comes back to the sender.
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor {
    private final Side platform = new Side();
    private final Side dart = new Side();

    public DartExecutor() {
        platform.peer = dart;
        dart.peer = platform;
    }

    public BinaryMessenger getBinaryMessenger() {
        return platform;
    }

    public BinaryMessenger getDartMessenger() {
        return dart;
    }

    private static class Side implements BinaryMessenger {
        private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
        private Side peer;

        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result reply) {
            MethodChannel.MethodCallHandler handler = peer.handlers.get(channel);
            if (handler == null) {
                // as in Flutter: a channel nobody listens on answers "not implemented"
                reply.notImplemented();
            } else {
                handler.onMethodCall(call, reply);
            }
        }

        @Override
        public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }
}
