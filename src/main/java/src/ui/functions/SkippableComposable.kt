/*
 * Empty composable body shared through INSTANCE: it does nothing but skip the group when the
 * Composer says not to execute.
 */
package ui.functions

import androidx.compose.runtime.Composer
import es.UnitValue
import kotlin.jvm.internal.Lambda
import ss.Function2

class SkippableComposable(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = p1 as Composer
        val flags = (p2 as Number).toInt()
        // (flags and 3) != 2 is evaluated first, so flags 2 yields shouldExecute(false, 0).
        if (!c.shouldExecute(flags and 3 != 2, flags and 1)) {
            c.skipToGroupEnd()
        }
        return UnitValue.INSTANCE
    }

    companion object {
        @JvmField
        val INSTANCE: SkippableComposable = SkippableComposable(2)
    }
}
