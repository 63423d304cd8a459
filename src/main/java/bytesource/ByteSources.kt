package bytesource

import kotlinx.io.Source
import kotlinx.io.readByteArray

/**
 * Reads bytes from a source.
 */
object ByteSources {
    /** The next [count] bytes of [source], or all that remain when [count] is negative. */
    @JvmStatic
    fun readBytes(source: Source, count: Int): ByteArray =
        if (count < 0) source.readByteArray() else source.readByteArray(count)
}
