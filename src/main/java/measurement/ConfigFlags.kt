package measurement

/** The measurement settings the code reads. */
object ConfigFlags {
    /** How long a pending deep-link uri waits for a sync, in milliseconds. */
    @JvmField
    val PENDING_URI_TIMEOUT = ConfigFlag("measurement.pending_uri_timeout", 3_600_000L)
}
