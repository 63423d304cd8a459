package app.session2

/**
 * The result of parsing one session filter from the settings: a criterion (CriterionSuccess) or
 * the reason the filter was skipped (SkippedState).
 */
sealed class VerifiedSession
