package measurement

/** Consent sources by precedence: a lower number is a higher precedence. */
object ConsentSources {
    /** A source that nothing set, the lowest precedence. */
    const val UNSET = 100

    @JvmStatic
    fun canOverride(proposed: Int, stored: Int): Boolean = proposed <= stored
}
