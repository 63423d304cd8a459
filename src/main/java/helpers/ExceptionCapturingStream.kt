package helpers

import java.io.IOException
import java.io.InputStream

/** Reads through to its stream, keeping the IOException a read threw instead of passing it on. */
class ExceptionCapturingStream(private val wrapped: InputStream) : InputStream() {
    @JvmField
    var exception: IOException? = null

    override fun read(): Int {
        return try {
            wrapped.read()
        } catch (e: IOException) {
            exception = e
            throw e
        }
    }
}
