// Stand-in for Kotlin's EmptyCoroutineContext (named is.j_2 in the code): a is the empty context.
package is;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class j_2 {
    public static final CoroutineContext a = EmptyCoroutineContext.INSTANCE;

    private j_2() {
    }
}
