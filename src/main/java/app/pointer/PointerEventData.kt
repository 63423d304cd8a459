package app.pointer

import androidx.compose.ui.geometry.Offset

/** One pointer of an input event as the platform reports it. */
class PointerEventData(
    val id: Long,
    val uptime: Long,
    val positionOnScreen: Offset,
    val position: Offset,
    val down: Boolean,
    val pressure: Float,
    val type: Int,
    val historical: List<Any?>,
    val scrollDelta: Offset,
    val originalPosition: Offset
)
