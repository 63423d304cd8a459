package es;

/** Kotlin's lazy thread-safety modes, under the name the code uses. */
public final class LazyMode {
    /** The value may be computed more than once at the same time; the first one stored is kept. */
    public static final kotlin.LazyThreadSafetyMode PUBLICATION = kotlin.LazyThreadSafetyMode.PUBLICATION;

    private LazyMode() {
    }
}
