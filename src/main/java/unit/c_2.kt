package unit

/** Converts between dp and sp with a density and a font scale. */
interface c_2 {
    val density: Float
    val fontScale: Float

    /** A dp value as a packed sp TextUnit. */
    fun r(value: Float): Long

    /** A packed sp TextUnit as dp. */
    fun y(value: Long): Float
}
