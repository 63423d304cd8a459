package app.session2

import com.braintreepayments.api.m1_2
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

private val cancelHttpClient: OkHttpClient by lazy {
    OkHttpClient.Builder().connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).build()
}

/**
 * The cancel call of the session cancel client (m1_2 made with kind 4 or 6): posts the backend
 * session's cancel, with the reason's code, to the cancel URL of the verified session's upload
 * tokens. Without a verified session there is no cancel URL; that, a network failure and a 5xx or
 * 429 answer fail with a RecordingException, which the cancel gateway queues for the upload flow.
 */
suspend fun m1_2.b(backendSessionId: String, reason: SessionReason): Result<Unit> = withContext(Dispatchers.IO) {
    val resolver = ServiceLocator.instance?.s3ConfigResolver?.value as? EndpointResolver
    val cancelUrl = resolver?.verified?.uploadTokens?.cancelUrl?.takeUnless { it.isBlank() }
        ?: return@withContext Result.failure(RecordingException("No cancel URL: the session is not verified"))
    val body = FormBody.Builder()
        .add("sessionId", backendSessionId)
        .add("reason", reason.code.toString())
        .build()
    try {
        cancelHttpClient.newCall(Request.Builder().url(cancelUrl).post(body).build()).execute().use { response ->
            when {
                response.isSuccessful -> Result.success(Unit)
                response.code >= 500 || response.code == 429 ->
                    Result.failure(RecordingException("Cancel failed: HTTP ${response.code}"))
                else -> Result.failure(IllegalStateException("Cancel refused: HTTP ${response.code}"))
            }
        }
    } catch (e: IOException) {
        Result.failure(RecordingException("Cancel failed: ${e.message}"))
    }
}
