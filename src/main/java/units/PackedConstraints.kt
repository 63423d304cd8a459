package units

import androidx.compose.ui.unit.Constraints

/** Reads a layout's constraints packed in a Long, the format of Compose's Constraints (ui-unit). */
object PackedConstraints {
    @JvmStatic
    fun maxWidth(constraints: Long): Int = Constraints(constraints).maxWidth

    @JvmStatic
    fun maxHeight(constraints: Long): Int = Constraints(constraints).maxHeight
}
