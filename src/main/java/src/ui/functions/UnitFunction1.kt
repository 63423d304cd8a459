/*
 * Unit-returning one-argument lambda whose id picks the type its argument must have: id 0 requires
 * z2.Receiver, any other id ContentScope.
 */
package ui.functions

import es.UnitValue
import kotlin.jvm.internal.Lambda

/**
 * stable reference of { ignored -> kotlin.Unit }
 */
class UnitFunction1(arity: Int, @JvmField val id: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(ignored: Any?): Any? {
        when (id) {
            // The casts only check the type, and a mismatched argument throws.
            0 -> { ignored as z2.Receiver }
            else -> { ignored as ContentScope }
        }
        return UnitValue.INSTANCE
    }

    companion object {
        @JvmField
        val ZERO_INSTANCE: UnitFunction1 = UnitFunction1(1, 0)

        @JvmField
        val ONE_INSTANCE: UnitFunction1 = UnitFunction1(1, 1)
    }
}
