/*
 * Stand-in for io.flutter.embedding.engine.FlutterEngine (the Flutter embedding, not served here):
 * an engine with no Dart VM. Its DartExecutor carries method calls between the platform side (the
 * app's channels) and a Dart side that a caller plays.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
