package textlayout

import android.graphics.Path
import android.graphics.RectF
import android.text.Layout
import graphics.PathData

/** A laid-out text, over Android's text [layout], read by offset and by position. */
class LayoutResult(@JvmField val layout: Layout) {
    /** The text's lines, read by offset and by position. */
    @JvmField
    val multiParagraph = Paragraphs(layout)

    /** The length of the laid-out text. */
    val textLength: Int get() = layout.text.length

    /** The outline of the text from [start] to [end]. */
    fun getPathForRange(start: Int, end: Int): PathData {
        val path = Path()
        layout.getSelectionPath(start, end, path)
        return PathData(path)
    }

    /** The box of the character at [offset]: its horizontal extent and its line's top and bottom. */
    fun getBoundingBox(offset: Int): RectF {
        val line = layout.getLineForOffset(offset)
        val left = layout.getPrimaryHorizontal(offset)
        val right = if (offset + 1 <= layout.getLineEnd(line)) layout.getPrimaryHorizontal(offset + 1) else left
        return RectF(
            Math.min(left, right),
            layout.getLineTop(line).toFloat(),
            Math.max(left, right),
            layout.getLineBottom(line).toFloat()
        )
    }

    /** Reads the text's lines. */
    class Paragraphs(private val layout: Layout) {
        /** The offset nearest to a packed float position (x in the high half, y in the low half). */
        fun getOffsetForPosition(position: Long): Int {
            val x = Float.fromBits((position ushr 32).toInt())
            val y = Float.fromBits(position.toInt())
            return layout.getOffsetForHorizontal(layout.getLineForVertical(y.toInt()), x)
        }

        fun getLineForOffset(offset: Int): Int = layout.getLineForOffset(offset)
    }
}
