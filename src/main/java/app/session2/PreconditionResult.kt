package app.session2

/**
 * The outcome of a screen tag's checks: allowed when no skip reason is given.
 */
data class PreconditionResult(val reason: SkipReasonCode? = null) {
    val allowed: Boolean
        get() = reason == null
}
