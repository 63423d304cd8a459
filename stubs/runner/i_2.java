// Stand-in for the futures library's Futures helpers (named i_2 in the code): reading a finished future.
package runner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.Uninterruptibles;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class i_2 {
    private i_2() {
    }

    /** The value of a future that is done; its failure as an ExecutionException. */
    public static Object a(Future<?> future) throws ExecutionException {
        return Futures.getDone(future);
    }

    /** The value of future, waiting for it without being interrupted. */
    public static Object b(Future<?> future) throws ExecutionException {
        return Uninterruptibles.getUninterruptibly(future);
    }
}
