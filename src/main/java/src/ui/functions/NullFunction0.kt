/*
 * Zero-argument lambda that returns null; the two shared instances differ only in id, and invoke
 * yields null for every id.
 */
package ui.functions

import kotlin.jvm.internal.Lambda
import ss.Function0

class NullFunction0(arity: Int, @JvmField val id: Int) : Lambda<Any?>(arity), Function0<Any?> {
    override fun invoke(): Any? {
        return when (id) {
            0 -> null
            else -> null
        }
    }

    companion object {
        @JvmField
        val ZERO_INSTANCE: NullFunction0 = NullFunction0(0, 0)

        @JvmField
        val ONE_INSTANCE: NullFunction0 = NullFunction0(0, 1)
    }
}
