package tasks

import java.util.concurrent.CancellationException

/** Builds the exceptions that tasks end with. */
object TaskExceptions {
    /** A cancellation with [message] whose cause is [cause]. */
    @JvmStatic
    fun cancellation(message: String, cause: Throwable?): CancellationException {
        val exception = CancellationException(message)
        exception.initCause(cause)
        return exception
    }
}
