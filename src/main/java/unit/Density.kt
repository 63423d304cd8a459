package unit

/** A screen's density and its font scale. */
interface Density {
    val density: Float
    val fontScale: Float
}
