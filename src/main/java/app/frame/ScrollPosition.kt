package app.frame

/** Scroll position of a scrollable view. */
data class ScrollPosition(
    val scrollX: Int,
    val scrollY: Int,
    val viewId: Int,
    val parentScrollableId: Int?,
)
