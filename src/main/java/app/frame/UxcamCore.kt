package app.frame

/** The recorder's feature switches, read through FeatureFlags. */
object UxcamCore {
    fun isFeatureEnabled(flag: String): Boolean = FeatureFlags.isEnabled(flag)
}
