package app.support2

import es.LazyInstance

/**
 * Values made on first use.
 */
object FlowUtils {
    /** A value that [initializer] makes on first use, once, whichever thread asks first. */
    @JvmStatic
    fun lazyOf(initializer: () -> Any?): LazyInstance<Any?> = object : LazyInstance<Any?>, Lazy<Any?> by lazy(initializer) {}

    /** A value that [initializer] makes on first use, guarded as [mode] says. */
    @JvmStatic
    fun lazy(mode: LazyThreadSafetyMode, initializer: () -> Any?): Lazy<Any?> = kotlin.lazy(mode, initializer)
}
