package app.occlusion

import com.uxcam.screenaction.models.OccludeComposable

/**
 * Predicate that returns true for an OccludeComposable whose layout coordinates are no longer
 * attached, and also when reading them throws. A shared instance lives in the companion.
 */
class NotAttachedFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val composable = value as OccludeComposable
        var z = true
        try {
            z = !composable.layoutCoordinates.isAttached
        } catch (e: Exception) {
            // Coordinates that cannot be read count as detached
        }
        return z
    }

    companion object {
        val instance: NotAttachedFilter = NotAttachedFilter()
    }
}
