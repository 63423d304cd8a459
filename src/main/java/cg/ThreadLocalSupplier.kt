package cg

import java.util.Random

/**
 * A value per thread; [kind] picks what it holds (8: a [Random]).
 */
class ThreadLocalSupplier(private val kind: Int) : ThreadLocal<Any>() {
    override fun initialValue(): Any = when (kind) {
        8 -> Random()
        else -> throw IllegalArgumentException("No per-thread value of kind $kind")
    }
}
