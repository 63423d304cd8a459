/*
 * Draws LayerContent inside a Box whose graphics layer is set by a block built from
 * layerAnimation.
 */
package ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import animation.LayerAnimation
import paint.ContentPaint
import style.ContentStyle

@Composable
fun AnimatedContentBox(
    modifier: Modifier,
    layerAnimation: LayerAnimation,
    size: Long,
    style: ContentStyle,
    paint: ContentPaint
) {
    // Keyed on layerAnimation, so the block is rebuilt only when a different layerAnimation
    // arrives, not on every recomposition.
    val layerBlock = remember(layerAnimation) {
        com.stripe.android.paymentsheet.verticalmode.d_2(layerAnimation, 12)
    }
    Box(modifier = modifier.graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit)) {
        LayerContent(size, style, paint)
    }
}
