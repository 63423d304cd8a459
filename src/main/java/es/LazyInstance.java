package es;

/**
 * A value made on first use; Kotlin's Lazy under the name the code uses.
 */
public interface LazyInstance<T> extends kotlin.Lazy<T> {
}
