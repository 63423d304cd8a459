// Stand-in for the futures library's resolver (named LifecycleListener in the code): withTimeout is
// handed the completer of a new future and answers a label for it.
package persistence;

public interface LifecycleListener {
    Object withTimeout(v4.FutureCallback completer);
}
