// Stand-in for Flutter's FlutterEngine: holds the Dart executor through which channels talk.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public void destroy() {
        dartExecutor.setDartSide(null);
    }
}
