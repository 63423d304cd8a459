// Stand-in for the futures library's future chain (named d_2 in the code): a future completed through its completer b.
package runner;

public class d_2 {
    /** Completes this chain's future. */
    public v4.CallbackCompleter b = new v4.CallbackCompleter();

    public boolean cancel(boolean mayInterruptIfRunning) {
        return b.future.cancel(mayInterruptIfRunning);
    }
}
