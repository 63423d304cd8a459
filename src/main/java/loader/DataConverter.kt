package loader

/** Converts a model into the data that a loader hands out. */
interface DataConverter {
    fun convert(model: Any): Any
}
