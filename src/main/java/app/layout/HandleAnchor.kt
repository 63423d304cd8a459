package app.layout

/** The side of a text handle that points at its position. */
enum class HandleAnchor { Left, Middle, Right }
