package transform

/** Maps a value to another. */
interface Transformer {
    fun transform(value: Any?): Any?
}
