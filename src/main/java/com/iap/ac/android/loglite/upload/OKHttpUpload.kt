package com.iap.ac.android.loglite.upload

import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol

open class OKHttpUpload {
    @JvmField
    val client: OkHttpClient

    init {
        // HTTP/1.1 must stay in this list, as OkHttp rejects a list without it.
        val builder = OkHttpClient.Builder()
            .protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)))
        // Two 20 second timeouts on the builder.
        val unit = TimeUnit.MILLISECONDS
        builder.b(20000L, unit)
        builder.c(20000L, unit)
        client = builder.build()
    }

    companion object {
        /**
         * Volatile so an instance set on one thread is seen by others.
         */
        @Volatile
        @JvmField
        var instance: OKHttpUpload? = null

        @JvmField
        val xmlMediaType = MediaType.Companion.b("text/xml")
    }
}
