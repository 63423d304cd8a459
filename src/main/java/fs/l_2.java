package fs;

import java.util.List;

import kotlin.collections.CollectionsKt;

/* Kotlin's collection builders under their obfuscated names. */
public final class l_2 {
    private l_2() {
    }

    /** listOf(elements): a read-only list of the elements, in order. */
    public static <T> List<T> j(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
