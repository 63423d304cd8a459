package textfield

import androidx.compose.runtime.i3_2
import textlayout.LayoutResult
import textlayout.TextRangeValue

/** A text's selection over its layout; [layoutResultState] holds the layout, null until there is one. */
class SelectionRectProvider(@JvmField val layoutResultState: i3_2<LayoutResult?>) {
    companion object {
        /** [range] kept within [layout]'s text; null when nothing of it is left. */
        @JvmStatic
        fun selectionRange(range: TextRangeValue, layout: LayoutResult): TextRangeValue? {
            val length = layout.textLength
            val start = Math.min(range.start, range.end).coerceIn(0, length)
            val end = Math.max(range.start, range.end).coerceIn(0, length)
            return if (start < end) TextRangeValue(start, end) else null
        }
    }
}
