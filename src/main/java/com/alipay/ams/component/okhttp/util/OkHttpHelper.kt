/*
 * Helpers for OkHttpService. One builds a request body by finding RequestBody's static create
 * method through reflection, trying two parameter orders. The other applies a fixed call timeout
 * and keeps any failure from escaping.
 */
package com.alipay.ams.component.okhttp.util

import com.alipay.plus.webview.kit.log.AlipayLog
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody

object OkHttpHelper {

    @Throws(Exception::class)
    fun createRequestBody(
        body: String?,
        mediaType: String,
    ): RequestBody? {
        // Null if the media type string cannot be parsed.
        val type = mediaType.toMediaTypeOrNull()
        // RequestBody.create is resolved reflectively
        val method = RequestBody::class.java.getMethod("create", MediaType::class.java, String::class.java)
        if (method != null) {
            // create is static, so the receiver is null; the body string is passed as given, null
            // included.
            val body2 = method.invoke(null, type, body) as RequestBody?
            if (body2 != null) {
                return body2
            }
        }
        // Tries the (String, MediaType) parameter order when the first call returned null.
        if (RequestBody::class.java.getMethod("create", String::class.java, MediaType::class.java) != null) {
            val body2 = RequestBody::class.java.getMethod("create", String::class.java, MediaType::class.java).invoke(null, body, type) as RequestBody?
            if (body2 != null) {
                return body2
            }
        }
        // Null when neither call produced a body.
        return null
    }

    fun applyCallTimeout(builder: OkHttpClient.Builder) {
        try {
            // Fixed at 15000 ms, whatever timeout the caller uses for connect, read and write.
            builder.callTimeout(15000L, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            // A Throwable here is only logged, and the builder's call timeout stays as it was.
            AlipayLog.w("OkHttpClient.Builder callTimeout #exception", e)
        }
    }
}
