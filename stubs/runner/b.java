// Stand-in for the futures library's chaining future (named b in the code): a chain fed by the input future g.
package runner;

public class b extends d_2 {
    /** The input future, dropped once its result is handed on. */
    public com.google.common.util.concurrent.ListenableFuture<?> g;
}
