// Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter engine, not served): no Dart VM
// runs here; the engine only holds the DartExecutor whose messenger carries method calls between
// the Android channels and whoever plays Dart's part (a test or the example).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() { return dartExecutor; }
}
