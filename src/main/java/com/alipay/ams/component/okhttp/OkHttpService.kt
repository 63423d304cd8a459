/*
 * Runs HttpRequest objects synchronously through OkHttp and turns the responses into HttpResult
 * objects. execute converts the headers, URL and body into an OkHttp Request, then takes a client
 * from buildClient. buildClient copies a base client cached in the client field and gives the copy
 * this request's timeout, so all clients share one connection pool. Failures while building the
 * request become RequestException; failures during the call are logged and rethrown.
 */
package com.alipay.ams.component.okhttp

import com.alipay.ams.component.exception.RequestException
import com.alipay.ams.component.monitor.ErrorLogger
import com.alipay.ams.component.http.HttpRequest
import com.alipay.ams.component.http.HttpResult
import com.alipay.ams.component.framework.adapter.exports.AlipayClassUtils
import com.alipay.ams.component.okhttp.util.OkHttpHelper
import com.alipay.plus.webview.kit.log.AlipayLog
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall

open class OkHttpService {

    lateinit var connectionPool: ConnectionPool

    @JvmField
    var client: OkHttpClient? = null

    init {
        if (AlipayClassUtils.isClassValid("okhttp3.OkHttpClient")) {
            // With zero idle connections allowed, a connection is evicted as soon as it goes idle,
            // so the one-minute keep-alive never holds one for reuse.
            connectionPool = ConnectionPool(0, 1, TimeUnit.MINUTES)
        } else {
            AlipayLog.w("OKHttpService#NoClass", "okhttp3.OkHttpClient")
        }
    }

    @Throws(Exception::class)
    open fun execute(
        req: HttpRequest,
    ): HttpResult {
        val url = req.url()
        val method = req.method()

        val headers = req.headers()
        val body = req.body()

        val httpRequest: Request

        val client: OkHttpClient

        val okRequestBuilder: Request.Builder

        try {
            val headersBuilder = Headers.Builder()
            // Only non-null header values are added; keys mapped to null are skipped.
            headers?.keys?.forEach { key ->
                headers[key]?.let { headersBuilder.add(key, it) }
            }
            okRequestBuilder = Request.Builder()
                .url(url)
                .headers(headersBuilder.build())

            if (req.hasBody()) {
                okRequestBuilder.method(method, OkHttpHelper.createRequestBody(body, "application/json; charset=utf-8"))
                httpRequest = okRequestBuilder.build()
            } else {
                // Without a body the request's own method is ignored and GET is sent.
                okRequestBuilder.method("GET", null)
                httpRequest = okRequestBuilder.build()
            }

            client = buildClient(req.timeout())
            // Stores this per-request client as the shared one, so later buildClient calls copy it
            // instead of the original base client.
            this.client = client
        } catch (e: Throwable) {
            ErrorLogger.log(req.tag(), "$tag.Request.Builder#exception", e)
            // Any Throwable while building, including client creation, is rethrown as
            // RequestException carrying only its message.
            throw (RequestException(e.message))
        }

        var response: Response? = null
        try {
            val call = client.newCall(httpRequest)
            response = call.execute()
            val httpResult = when (req.type()) {
                // Type 2 reads the body as bytes: a successful response with no body gives an
                // empty array, and an unsuccessful one gives null.
                2 -> {
                    val responseBody = response.body
                    HttpResult(
                        response.code,
                        response.headers.toMultimap(),
                        if (response.isSuccessful) {
                            responseBody?.bytes() ?: ByteArray(0)
                        } else null,
                    )
                }

                else -> {
                    val responseBody = response.body
                    HttpResult(
                        response.code,
                        response.headers.toMultimap(),
                        if (response.isSuccessful && responseBody != null) responseBody.string()
                        else null,
                    )
                }
            }
            httpResult.setMessage(response.message)
            httpResult.addExtra("executeEngine", tag)
            // For example the protocol string "http/1.1" becomes "HTTP/1.1".
            httpResult.addExtra("httpVersion", response.protocol.toString().uppercase(Locale.getDefault()))
            response.close()
            return httpResult
        } catch (e: Exception) {
            ErrorLogger.log(req.tag(), "$tag.execute#exception", e)
            try {
                // Closes the response if the call got that far; a failure to close is only
                // printed, so the original exception is still the one rethrown.
                response?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            throw e
        }
    }

    fun getClient(): OkHttpClient? {
        if (client == null) {
            // Building fills the client field as a side effect; the 15000 ms client it returns is
            // dropped, and the cached client is returned.
            buildClient(15000)
        }
        return client
    }

    fun buildClient(timeout: Int): OkHttpClient {
        // The shared base client is created once and reused as the template for each request's client
        val baseClient = client ?: let {
            val baseBuilder = OkHttpClient.Builder().connectionPool(connectionPool)
            OkHttpHelper.applyCallTimeout(baseBuilder)
            baseBuilder.build().also { client = it }
        }
        // The copy keeps the base client's pool and settings. The timeout, in milliseconds,
        // applies to connect, read and write alike, while the whole call is capped at 15000 ms.
        val clientBuilder = baseClient.newBuilder()
        OkHttpHelper.applyCallTimeout(clientBuilder)
        clientBuilder
            .connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
        return clientBuilder.build()
    }

    /**
     * Used in the error log keys and as the executeEngine extra on each result.
     */
    @JvmField
    var tag = "OkHttp"
}
