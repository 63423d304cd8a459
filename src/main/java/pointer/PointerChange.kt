package pointer

import androidx.compose.ui.geometry.Offset

/** A pointer's change between two input events; a gesture that handles it consumes it. */
class PointerChange(
    val id: Long,
    val uptime: Long,
    val position: Offset,
    val down: Boolean,
    val pressure: Float,
    val previousUptime: Long,
    val previousPosition: Offset,
    val previousDown: Boolean,
    val type: Int,
    val historical: List<Any?>,
    val scrollDelta: Offset,
    val originalPosition: Offset
) {
    private var consumed = false

    fun isConsumed(): Boolean = consumed

    fun consume() {
        consumed = true
    }
}
