package app.layout

import app.cursor.HandleKind

/** A text handle's semantics: its kind, its position (a packed offset), its anchor and whether it shows. */
data class SemanticsValue(
    val handle: HandleKind,
    val position: Long,
    val anchor: HandleAnchor,
    val visible: Boolean
)
