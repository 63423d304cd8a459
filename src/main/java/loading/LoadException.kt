package loading

/** A failure to load a resource. */
class LoadException(message: String?) : Exception(message)
