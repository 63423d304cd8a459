package app.draw

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** A node's draw cache scope, with the parameters its cache is built for. */
class DrawScopeCache(val scope: CacheDrawScope) {
    val params = Params()

    inner class Params {
        /** The size: the width's float bits in the high 32 bits, the height's in the low 32. */
        fun packedSize(): Long {
            val size = scope.size
            return (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL)
        }
    }

    /** The cached drawing: [block] draws over the node's content. */
    fun onDraw(block: ContentDrawScope.() -> Unit): DrawResult = scope.onDrawWithContent(block)
}
