package unit

/** Converts between dp and sp with a density and a font scale. */
interface FontScaling : Density {

    /** A dp value as a packed sp TextUnit. */
    fun r(value: Float): Long

    /** A packed sp TextUnit as dp. */
    fun y(value: Long): Float
}
