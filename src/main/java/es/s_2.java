package es;

/**
 * A value made on first use; Kotlin's Lazy under the name the code uses.
 */
public interface s_2<T> extends kotlin.Lazy<T> {
}
