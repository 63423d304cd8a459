package geometry

/** The code's second name for Compose's 2D offset. */
typealias Offset = androidx.compose.ui.geometry.Offset
