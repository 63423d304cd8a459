/*
 * Sends a form-encoded POST with a session id and a reason's code to the given URL, suspending the
 * caller until its continuation is resumed. The body comes from the d extension below, and the
 * request is enqueued asynchronously on the client's OkHttpClient with a callback object.
 */
package app.session2

import app.payments.internal.PigeonRegistrar
import com.braintreepayments.api.m1_2
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request

internal suspend fun submitFormPost(
    braintreeClient: m1_2,
    sessionToken: String,
    request: SessionReason,
    url: String
) {
    suspendCancellableCoroutine<Unit> { continuation ->
        try {
            // The body has two fields: sessionId, set to sessionToken, and reason, set to the
            // reason's code as text. A reason with code 7 gives sessionId=<token>&reason=7.
            val formBody = m1_2.d(braintreeClient, sessionToken, request.payload)
            val client = braintreeClient.c()
            val resultHandler = io.sentry.i3_2(14, continuation, sessionToken)
            val callback = PigeonRegistrar(kotlin.jvm.internal.v_2(), null, client, formBody, resultHandler)
            val http = client.http

            val httpRequest = Request.Builder().apply {
                url(url)
                addHeader("Content-Type", "application/x-www-form-urlencoded")
                method("POST", formBody)
            }.build()

            // Writes the body into a throwaway buffer before the call is enqueued
            val buffer = nu.i_2()
            httpRequest.body?.writeTo(buffer)

            (http.okHttpClient as OkHttpClient).newCall(httpRequest).enqueue(callback)
        } catch (e: Exception) {
            // An exception while building or enqueueing resumes the caller with that exception,
            // but only while the coroutine is still active, so a cancelled coroutine is not
            // resumed again.
            if (continuation.isActive) {
                continuation.resumeWithException(e)
            }
        }
    }
}

/** The cancel's form field for the reason: its code. */
internal val SessionReason.payload: String get() = code.toString()

/** The cancel's form body: the backend session id and the reason's code. */
internal fun m1_2.Companion.d(client: m1_2, sessionId: String, reason: String): okhttp3.RequestBody =
    okhttp3.FormBody.Builder().add("sessionId", sessionId).add("reason", reason).build()
