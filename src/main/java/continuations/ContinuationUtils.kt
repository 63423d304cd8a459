package continuations

import app.support2.ResultUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

/** Resumes continuations through their interceptor. */
object ContinuationUtils {
    @JvmStatic
    fun intercepted(continuation: Continuation<Any?>): Resumer = Resumer(continuation.intercepted())

    /** Resumes with a result as Java sees it: a boxed failure resumes with its exception, any other value with itself. */
    class Resumer(private val continuation: Continuation<Any?>) {
        fun resumeWith(result: Any?) {
            continuation.resumeWith(runCatching {
                ResultUtils.checkFailure(result)
                result
            })
        }
    }
}
