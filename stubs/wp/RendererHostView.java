// Stand-in for Flutter's FlutterSurfaceView (obfuscated wp package): the SurfaceView that a Flutter
// renderer draws into, and the renderer attached to it (none: the Dart engine is not run here).
package wp;

import android.content.Context;
import android.view.SurfaceView;

import io.flutter.embedding.engine.renderer.j_2;

public class RendererHostView extends SurfaceView {
    public RendererHostView(Context context) {
        super(context);
    }

    public j_2 getAttachedRenderer() {
        return null;
    }
}
