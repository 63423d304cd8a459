// Stand-in for the Flutter engine's TextureRegistry: only its SurfaceProducer, a surface of a set size
// that is given a callback (one with no methods here).
package io.flutter.view;

public interface TextureRegistry {
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        android.view.Surface getSurface();

        interface Callback {
        }
    }
}
