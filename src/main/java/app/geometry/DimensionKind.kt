package app.geometry

/**
 * Which side of a size a dimension is.
 */
enum class DimensionKind {
    WIDTH,
    HEIGHT
}
