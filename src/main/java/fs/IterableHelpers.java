package fs;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/* Kotlin's collection helpers under their obfuscated names. */
public final class IterableHelpers {
    private IterableHelpers() {
    }

    /** The size of a collection, or fallback for any other iterable. */
    public static int d(Iterable<?> iterable, int fallback) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : fallback;
    }

    /** listOf(element). */
    public static <T> List<T> i(T element) {
        return Collections.singletonList(element);
    }
}
