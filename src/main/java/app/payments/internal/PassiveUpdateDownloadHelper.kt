package app.payments.internal

import android.net.Uri
import java.util.HashMap

/**
 * Downloads a passive update: the request URL and headers go in, the body and the correlation id of
 * the response come out.
 */
interface PassiveUpdateDownloadHelper {
    fun getDownloadedData(buffer: ByteArray): Int

    fun getCorrelationId(): String?

    fun setHeader(headers: HashMap<*, *>)

    fun setRequestUrl(url: Uri)

    fun getBody(): ByteArray?
}
