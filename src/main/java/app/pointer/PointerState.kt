package app.pointer

import androidx.compose.ui.geometry.Offset

/** What was last seen of a pointer that is still down: when, where on screen, and whether down. */
class PointerState(val uptime: Long, val positionOnScreen: Offset, val down: Boolean)
