// Stand-in for a kotlinx-coroutines job under its obfuscated name (r1_2); hands on to the served
// kotlinx-coroutines: M waits for the job to finish (join).
package et

import kotlinx.coroutines.Job

class r1_2(private val job: Job) {
    suspend fun M() = job.join()
}
