// Stand-in for CameraX's ImageProxy as the barcode scanner's analysis closes it (named d_2 in the
// code): the camera frame that a finished scan task releases (CallbackAdapter's onComplete).
package nk;

public interface d_2 extends java.io.Closeable {
    @Override
    void close();
}
