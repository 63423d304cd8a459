// Stand-in for the Flutter camera plugin's surface-producer callback (named o0_2 in the code): built
// with the request and its kind, it keeps neither and is told of nothing.
package g0;

public class o0_2 implements io.flutter.view.TextureRegistry.SurfaceProducer.Callback {
    public o0_2(Object request, int kind) {
    }
}
