// Stand-in for the obfuscated text-handle draw lambda w0_2: kind 2 draws the node's content, then the handle image tinted.
package androidx.compose.foundation.lazy.layout

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class w0_2(
    @JvmField val radius: Float,
    @JvmField val image: ImageBitmap,
    @JvmField val filter: ColorFilter,
    @JvmField val kind: Int
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        scope.drawImage(image, colorFilter = filter)
    }
}
