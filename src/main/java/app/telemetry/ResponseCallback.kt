package app.telemetry

import app.session2.ErrorType
import app.session2.FileUploadFailure
import app.session2.HttpUploader
import app.session2.Listener
import app.session2.UploadRequest
import app.session2.FileUploadSuccess
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Ends an upload POST: the expected status (or any 2xx when none is set) is a success with the ETag;
 * a network failure, a 5xx or a 429 is sent again up to the uploader's retries, then reported like
 * any other failure. [kind] is the caller's index of this callback.
 */
class ResponseCallback(
    private val listener: Listener,
    private val requestUrl: String,
    private val request: UploadRequest,
    private val httpUploader: HttpUploader,
    val kind: Int
) : Callback {
    private var retries = 0

    override fun onFailure(call: Call, e: IOException) {
        fail(call, FileUploadFailure(null, e.message ?: "Upload failed", ErrorType.NETWORK, true, e, requestUrl = requestUrl))
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            val code = it.code
            val headers = it.headers.names().associateWith { name -> it.headers.values(name) }
            val expected = request.expectedSuccessCode
            if (if (expected != null) code == expected else it.isSuccessful) {
                listener.onStart(FileUploadSuccess(code, it.header("ETag"), headers))
                return
            }
            val body = runCatching { it.body.string() }.getOrDefault("")
            val type = if (code >= 500) ErrorType.SERVER else ErrorType.CLIENT
            fail(call, FileUploadFailure(code, it.message.ifEmpty { "HTTP $code" }, type, code >= 500 || code == 429, null, body, headers, requestUrl))
        }
    }

    private fun fail(call: Call, failure: FileUploadFailure) {
        if (failure.isRetryable && retries < httpUploader.maxRetries) {
            retries++
            call.clone().enqueue(this)
            return
        }
        listener.onStop(failure)
    }
}
