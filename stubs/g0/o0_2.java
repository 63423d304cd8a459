// Stand-in for the Flutter camera plugin's surface-producer callback (named o0_2 in the code): when the
// surface is destroyed, the request (its first argument) is given no more frames.
package g0;

public class o0_2 implements io.flutter.view.TextureRegistry.SurfaceProducer.Callback {
    public o0_2(Object request, int kind) {
    }
}
