package analytics

/** The analytics client's database could not be read or written; it was reset. */
class StorageException(message: String, cause: Throwable?) : Exception(message, cause)
