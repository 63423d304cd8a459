package measurement

/** The measurement settings the code reads. */
object ConfigFlags {
    /** How long a pending deep-link uri waits for a sync, in milliseconds. */
    @JvmField
    val PENDING_URI_TIMEOUT = ConfigFlag("measurement.pending_uri_timeout", 3_600_000L)
}

/** The measurement switches the stored-bundle code reads. */
object Flags {
    /** Whether int and long arrays are stored with a bundle (on unless overridden). */
    @JvmField
    val BUNDLE_ARRAYS = ConfigFlag("measurement.bundle_arrays", 1L)
}
