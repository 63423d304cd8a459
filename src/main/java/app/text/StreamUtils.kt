/*
 * Provides three text helpers: phone redaction, line iteration that closes its reader, and reading
 * a whole Reader into a String.
 */
package app.text

import androidx.compose.foundation.lazy.layout.y_2

import com.stripe.android.model.ConsumerSession

import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter

object StreamUtils {

    fun redactPhone(session: ConsumerSession): String {
        // The !! throws when the session has no redacted number; each asterisk becomes a bullet.
        return session.redactedFormattedPhoneNumber!!.replace("*", "\u2022")
    }

    private const val READER_PAGE_SIZE = 8 * 1024

    @Throws(IOException::class)
    fun BufferedReader.forEachItem(action: y_2) {
        // use closes the reader even when action throws.
        use { reader ->
            reader.lineSequence().forEach { action.invoke(it) }
        }
    }

    fun Reader.readAll(): String {
        val out = StringWriter()
        val cbuf = CharArray(READER_PAGE_SIZE)
        // Loops until read returns -1, and leaves the reader open.
        var bytesRead = read(cbuf)

        while (bytesRead >= 0) {
            out.write(cbuf, 0, bytesRead)
            bytesRead = read(cbuf)
        }

        return out.toString()
    }
}
