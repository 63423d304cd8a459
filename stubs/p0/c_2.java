// Stand-in for CameraX's FutureCallback (androidx.camera.core.impl.utils.futures, named c_2 in the
// code): onSuccess with the future's value, x (onFailure) with its failure.
package p0;

public interface c_2<V> {
    void onSuccess(V result);

    void x(Throwable t);
}
