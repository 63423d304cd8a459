package app.session2

/**
 * Snapshot of screen state at a point in time.
 */
data class ScreenContext(
    val contextId: Long,              // Unique ID
    val primaryScreen: ScreenInfo,
    val overlayScreens: List<ScreenInfo>,
    val validFromNs: Long,            // When this context became current
    val stableFromNs: Long?,          // When this context became stable (null if not yet stable)
    val validToNs: Long? = null,
    val sessionEpoch: Long
) {
    /** The context's id, as the tagging coordinator reads a segment's. */
    val id: Long get() = contextId
}
