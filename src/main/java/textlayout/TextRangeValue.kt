package textlayout

/** A range of text offsets, [start] inclusive and [end] exclusive. */
data class TextRangeValue(val start: Int, val end: Int)
