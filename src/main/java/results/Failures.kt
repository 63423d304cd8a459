package results

/** Failure results. */
object Failures {
    /** A failed Result holding the error. */
    @JvmStatic
    fun createFailure(error: Throwable): Any = Result.failure<Any?>(error)
}
