package emoji

/** Gets each emoji found in a text, and gives the processed text at the end. */
interface SpanCallback {
    fun handleSpan(source: CharSequence, start: Int, end: Int, match: SpanMatch): Boolean

    fun getResult(): Any?
}
