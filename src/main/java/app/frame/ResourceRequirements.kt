/*
 * Describes the bitmap needed for a capture; withSize swaps the dimensions while keeping the same
 * Bitmap.Config.
 */
package app.frame

import android.graphics.Bitmap

internal data class ResourceRequirements(
    val width: Int,
    val height: Int,
    val config: Bitmap.Config
) {
    fun withSize(width: Int, height: Int): ResourceRequirements {
        return ResourceRequirements(
            width = width,
            height = height,
            config = this.config
        )
    }
}
