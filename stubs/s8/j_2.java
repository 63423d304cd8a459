// Stand-in for WorkManager's SettableFuture (named s8.j_2 in the code): k sets its value, l its failure, m hands it another future's outcome.
package s8;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class j_2 extends AbstractFuture<Object> {
    public boolean k(Object value) {
        return set(value);
    }

    public boolean l(Throwable failure) {
        return setException(failure);
    }

    @SuppressWarnings("unchecked")
    public boolean m(ListenableFuture<?> future) {
        return setFuture((ListenableFuture<Object>) future);
    }
}
