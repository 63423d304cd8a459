package animation

/** Maps a fraction of an animation's time to a fraction of its way. */
fun interface Easing {
    fun transform(fraction: Float): Float
}
