package app.session2

import java.io.File
import kotlinx.coroutines.Job

// Waits for the job, then appends a single line to a file; swallows exceptions (printStackTrace).
internal class FileAppendCoroutine(
    private val job: Job,
    private val uploadRequest: UploadLogFile,
    private val line: String
) {
    suspend fun append() {
        try {
            // The line is written only after the job completes; a failed join or write is printed,
            // not rethrown.
            job.join()
            val file = uploadRequest.file as File
            (file.appendText(line + "\n", Charsets.UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
