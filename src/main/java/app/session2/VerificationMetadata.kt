package app.session2

/**
 * Represents metadata about the verification process.
 * Contains timestamps, limits, and verification state.
 * 
 * @property verifiedAt UNIX timestamp (milliseconds) when verification occurred. Defaults to current time.
 * @property ttlSeconds Time-to-live in seconds.
 * @property verifyLimits The verification limits.
 * @property isOfflineSession Whether the session is offline.
 * @property fallbackFromCache Whether the data comes from the cache.
 */
data class VerificationMetadata(
    val verifiedAt: Long = System.currentTimeMillis(),
    val ttlSeconds: Long? = null,
    val verifyLimits: VerifyLimits? = null,
    val isOfflineSession: Boolean,
    val fallbackFromCache: Boolean = false,
)
