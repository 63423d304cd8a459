// Stand-in for CameraX's ImageReaderProxy (named b1_2 in the code): the latest image, or null.
package m0;

public interface b1_2 {
    AutoCloseable acquireLatestImage();
}
