package app.session2

/**
 * A screen tag request that was not tagged, with its reason and a readable detail.
 */
data class Skipped(
    val reason: SkipReasonCode,
    val detail: String
) : RecordingUtils()
