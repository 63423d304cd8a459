/*
 * Immutable record of one screen-naming decision, its activity, timing and flags.
 */
package app.session2

internal data class ScreenTagDecision(
    val screenName: String,
    val tagger: String,
    val activityId: Int,
    val epoch: Long,
    val isManual: Boolean,
    val isFragment: Boolean,
    val sessionRelativeTimeMs: Long
)
