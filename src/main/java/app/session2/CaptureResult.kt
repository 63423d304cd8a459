/*
 * Bundles a captured bitmap, its view roots, capture method and pool-return callback.
 */
package app.session2

import android.graphics.Bitmap

internal data class CaptureResult(
    val bitmap: Bitmap,
    val viewRoots: List<Any?>?,
    val captureMethod: String?,
    val returnToPool: ((Bitmap) -> Unit)?
)
