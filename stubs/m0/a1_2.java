// Stand-in for CameraX's image-reader listener (named a1_2 in the code): e is told an image is available.
package m0;

public interface a1_2 {
    void e(b1_2 reader);
}
