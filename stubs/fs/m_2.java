// Stand-in for Kotlin's collection functions (kotlin.collections.CollectionsKt) under the obfuscated
// name the code calls: W is plus (a new list with the item appended).
package fs;

public final class m_2 {
    private m_2() {
    }

    public static <T> java.util.List<T> W(java.util.Collection<? extends T> list, T item) {
        return kotlin.collections.CollectionsKt.plus(list, item);
    }
}
