package storage

/** Loads a value, as one unit of work (for example one database transaction). */
fun interface ValueLoader {
    fun loadValue(): Any?
}
