package fs;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/* Kotlin's collection builders under their obfuscated names. */
public final class CollectionBuilders {
    private CollectionBuilders() {
    }

    /** listOf(elements): a read-only list of the elements, in order. */
    public static <T> List<T> j(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** setOf(elements): a read-only set of the elements, in order. */
    public static <T> Set<T> L(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
