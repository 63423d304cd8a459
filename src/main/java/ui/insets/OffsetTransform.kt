/*
 * Maps a PackedValue to one combining ScaleFactors.SX with its value.
 */
package ui.insets

import ui.values.PackedValue
import ui.values.ValueMath

internal val OffsetTransform = { packed: PackedValue ->
    val v = packed.value
    PackedValue(ValueMath.combine(ScaleFactors.SX, v))
}
