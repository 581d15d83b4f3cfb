// Stand-in for the Flutter engine (io.flutter.*, not served by any registry): no Dart VM runs, the
// engine only carries the messenger its platform channels are registered on.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * The context is unused, whereas Flutter's engine loads its native library here.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
