package app.input

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

// OkHttpClient.Builder's timeouts under the names the engine code calls.
internal fun OkHttpClient.Builder.b(timeout: Long, unit: TimeUnit) = connectTimeout(timeout, unit)

internal fun OkHttpClient.Builder.c(timeout: Long, unit: TimeUnit) = readTimeout(timeout, unit)

internal fun OkHttpClient.Builder.d(timeout: Long, unit: TimeUnit) = writeTimeout(timeout, unit)
