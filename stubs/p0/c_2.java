// Stand-in for a future's callback (named c_2 in the code): onSuccess with the value, x with the
// failure.
package p0;

public interface c_2<V> {
    void onSuccess(V result);

    void x(Throwable t);
}
