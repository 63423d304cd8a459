package app.session2

import com.braintreepayments.api.m1_2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

private val cancelHttpClient: OkHttpClient by lazy {
    OkHttpClient.Builder().connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).build()
}

/**
 * The cancel call of the session cancel client (m1_2 made with kind 4 or 6): posts the backend
 * session's cancel, with the reason's code, to the cancel URL of the verified session's upload
 * tokens, as submitFormPost's form post. Without a verified session there is no cancel URL; that and a
 * 401 answer fail with a RecordingException. Another failed answer or no connection throws. The cancel
 * gateway queues both for the upload flow.
 */
suspend fun m1_2.b(backendSessionId: String, reason: SessionReason): Result<Unit> = withContext(Dispatchers.IO) {
    val resolver = ServiceLocator.instance?.s3ConfigResolver?.value as? EndpointResolver
    val cancelUrl = resolver?.verified?.uploadTokens?.cancelUrl?.takeUnless { it.isBlank() }
        ?: return@withContext Result.failure(RecordingException("No cancel URL: the session is not verified"))
    try {
        Result.success(submitFormPost(this@b, backendSessionId, reason, cancelUrl))
    } catch (e: RecordingException) {
        Result.failure(e)
    }
}

/** The cancel client's HTTP side (submitFormPost): the client itself, whose OkHttp client is the cancels'. */
internal fun m1_2.c(): m1_2 = this
internal val m1_2.http: m1_2 get() = this
internal val m1_2.okHttpClient: OkHttpClient get() = cancelHttpClient
