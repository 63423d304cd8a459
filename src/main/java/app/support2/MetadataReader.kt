package app.support2

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Finds the emoji metadata in an OpenType font: the data that the font's 'meta' table keeps under
 * the tag 'Emji'.
 */
object MetadataReader {
    private const val META_TAG = 0x6D657461 // 'meta'
    private const val EMJI_TAG = 0x456D6A69 // 'Emji'

    /** The emoji metadata of the font in [font], as a buffer of its own; IOException when it has none. */
    @JvmStatic
    fun read(font: ByteBuffer): ByteBuffer {
        val buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN)
        buffer.position(4)
        val tableCount = buffer.short.toInt() and 0xFFFF
        if (tableCount > 100) throw IOException("Cannot read metadata.")
        buffer.position(12)
        var metaOffset = -1L
        for (i in 0 until tableCount) {
            val tag = buffer.int
            buffer.int // checksum
            val offset = buffer.int.toLong() and 0xFFFFFFFFL
            buffer.int // length
            if (tag == META_TAG) {
                metaOffset = offset
                break
            }
        }
        if (metaOffset < 0) throw IOException("Cannot read metadata.")
        // The meta table: version, flags, reserved, then its count of data maps (tag, offset from
        // the table's start, length).
        buffer.position((metaOffset + 12).toInt())
        val mapCount = buffer.int.toLong() and 0xFFFFFFFFL
        for (i in 0 until mapCount) {
            val tag = buffer.int
            val offset = buffer.int.toLong() and 0xFFFFFFFFL
            val length = buffer.int.toLong() and 0xFFFFFFFFL
            if (tag == EMJI_TAG) {
                val start = (metaOffset + offset).toInt()
                val data = font.duplicate()
                data.position(start)
                data.limit(start + length.toInt())
                return data.slice()
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
