// Stand-in for Flutter's FlutterActivity: creates the engine and configures it, which registers
// the app's generated plugins, as Flutter does. Like Flutter's, it is a lifecycle owner (here
// through androidx's activity stand-in).
package io.flutter.embedding.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import keystore.AndroidKeyStoreProvider;

public class FlutterActivity extends androidx.fragment.app.n0_2 {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device's key store, which plugins reach through its providers.
        AndroidKeyStoreProvider.install();
        flutterEngine = new FlutterEngine(this);
        // The view that shows the app; its key events go to the framework through its keyboard
        // manager.
        setContentView(new embedding.Flags(this, flutterEngine.getDartExecutor()));
        configureFlutterEngine(flutterEngine);
        flutterEngine.attachToActivity(this);
        // As Flutter's activity delegate does: the platform plugin and the scribe plugin act for
        // this activity on the engine's channels.
        new io.flutter.plugin.platform.PlatformPlugin(flutterEngine.getPlatformChannel(),
                new delegate.PlatformDelegate(this, null, flutterEngine.getPlatformChannel()));
        new input.ScribePlugin(getWindow().getDecorView(),
                getSystemService(android.view.inputmethod.InputMethodManager.class), flutterEngine.getScribeChannel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        flutterEngine.onActivityResult(requestCode, resultCode, data);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getDeclaredMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (Exception e) {
            Log.e("FlutterActivity", "Tried to register plugins with FlutterEngine but could not", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
    }
}
