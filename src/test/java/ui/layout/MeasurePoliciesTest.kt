/*
 * Checks two measure policies on raw constraints. PlaceableMeasure measures each child with the
 * parent's constraints and places all of them, while IntrinsicMeasure measures nothing and places
 * nothing.
 */
package ui.layout

import androidx.compose.ui.unit.Constraints
import measure.MeasureHost
import measure.MeasureTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import placement.PlaceAll

class MeasurePoliciesTest {
    @Test
    fun placeableMeasureMeasuresEveryChildUnderTheParentsConstraintsAndTakesTheMaximumSize() {
        val boxed: Any = Constraints(minWidth = 10, maxWidth = 300, minHeight = 0, maxHeight = 200)
        // Constraints is an inline class. Boxing it as Any and calling unbox-impl gives the raw
        // Long that measure_3p2s80s takes.
        val constraints = boxed.javaClass.getMethod("unbox-impl").invoke(boxed) as Long
        val measured = mutableListOf<Long>()
        // Each target records the constraints it was measured with and returns a label, so the
        // order and number of measurements can be checked.
        val children = List(2) { index -> MeasureTarget { measured += it; "placeable $index" } }
        val host = object : MeasureHost {}

        val all = MeasurePolicies.PlaceableMeasure.measure_3p2s80s(host, children, constraints)
        assertEquals(listOf(constraints, constraints), measured)
        // Width 300 and height 200 are the maxWidth and maxHeight of the constraints.
        assertEquals(300, all.width)
        assertEquals(200, all.height)
        assertEquals(listOf("placeable 0", "placeable 1"), (all.placement as PlaceAll).placeables)

        val none = MeasurePolicies.IntrinsicMeasure.measure_3p2s80s(host, children, constraints)
        // The count is still 2 from the first policy, so IntrinsicMeasure measured no child.
        assertEquals(2, measured.size)
        assertSame(SharedLambdas.NO_PLACEMENT, none.placement)
    }
}
