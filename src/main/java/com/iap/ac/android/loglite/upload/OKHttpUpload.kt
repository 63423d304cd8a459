package com.iap.ac.android.loglite.upload

import android.util.Log
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The log library's HTTP uploader: posts each batch of logs to its upload url with OkHttp
 * (AnalyticsConfig's default uploader).
 */
open class OKHttpUpload {
    @JvmField
    val client: OkHttpClient

    init {
        // HTTP/1.1 must stay in this list, as OkHttp rejects a list without it.
        val builder = OkHttpClient.Builder()
            .protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)))
        // Two 20 second timeouts on the builder.
        val unit = TimeUnit.MILLISECONDS
        builder.connectTimeout(20000L, unit)
        builder.readTimeout(20000L, unit)
        client = builder.build()
    }

    /**
     * Posts one batch to url; true when the server answers 2xx. A failed connection throws, and
     * the caller keeps the batch for the next flush.
     */
    fun upload(url: String, bizType: String?, body: String): Boolean {
        val request = Request.Builder().url(url).post(body.toRequestBody(xmlMediaType)).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.w("OKHttpUpload", "upload of $bizType answered ${response.code}")
            }
            return response.isSuccessful
        }
    }

    companion object {
        /**
         * Volatile so an instance set on one thread is seen by others.
         */
        @Volatile
        @JvmField
        var instance: OKHttpUpload? = null

        @JvmStatic
        fun getInstance(): OKHttpUpload =
            instance ?: synchronized(this) { instance ?: OKHttpUpload().also { instance = it } }

        @JvmField
        val xmlMediaType = "text/xml".toMediaType()
    }
}
