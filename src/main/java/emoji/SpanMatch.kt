package emoji

/** One emoji found in a text; flag bit 4 marks one that the font draws itself (no span needed). */
interface SpanMatch {
    val flags: Int
}
