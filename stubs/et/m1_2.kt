// Stand-in for a kotlinx-coroutines job under its obfuscated name (m1_2); hands on to the served
// kotlinx-coroutines: k cancels the job with the cause.
package et

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

class m1_2(private val job: Job) {
    fun k(cause: Throwable) = job.cancel(CancellationException(cause.message, cause))
}
