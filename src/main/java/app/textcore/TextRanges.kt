package app.textcore

/** Text range comparisons. */
object TextRanges {
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
