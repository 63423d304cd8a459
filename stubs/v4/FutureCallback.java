// Stand-in for the futures library's completer (named FutureCallback in the code): set completes the
// future with a value, setException with a failure; each answers whether it completed it.
package v4;

public interface FutureCallback {
    boolean set(Object value);

    boolean setException(Throwable error);
}
