package hu

import java.io.Closeable
import java.io.IOException

/**
 * Stream helpers.
 */
object StreamHelpers {
    // Closes the stream, if any; a failure to close is logged, not thrown.
    @JvmStatic
    fun f(source: Class<*>, closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            ku.SdkErrorLogger.b(source, e)
        }
    }
}
