/*
 * Wraps a modifier, a content lambda and two flag words as a two-argument composable lambda that
 * forwards them to ContentLayout.layout with the Composer it receives.
 */
package ui.functions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.y_2
import androidx.compose.ui.Modifier
import es.UnitValue
import kotlin.jvm.internal.Lambda
import ss.Function2

class ComposableCallWrapper(
    @JvmField val modifier: Modifier,
    @JvmField val content: Function2<Any?, Any?, Any?>,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = p1 as Composer
        (p2 as Number).toInt()
        // The lowest bit of changedFlags is always set before y_2.F sees it.
        val flags = y_2.F(changedFlags or 1)
        ContentLayout.layout(modifier, content, c, flags, defaultFlags)
        return UnitValue.INSTANCE
    }
}
