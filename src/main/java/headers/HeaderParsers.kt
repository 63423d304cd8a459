/*
 * Both lookups try the parsers in list order on one shared stream and return the first known
 * answer. After each parser that gives up, the stream is reset so the next parser reads the header
 * from the same place.
 */
package headers

import com.bumptech.glide.load.ImageHeaderParser
import java.io.InputStream

/** Asks each header parser in turn for an image's orientation or type, until one knows. */
object HeaderParsers {
    @JvmStatic
    fun getOrientation(stream: InputStream, parsers: ArrayList<*>, pool: pool.ArrayPool): Int {
        for (parser in parsers) {
            val orientation = (parser as ImageHeaderParser).getOrientation(stream, pool)
            if (orientation != -1) {
                return orientation
            }
            stream.reset()
        }
        // An empty list or no parser that knows gives -1.
        return -1
    }

    @JvmStatic
    fun getType(stream: InputStream, parsers: ArrayList<*>, pool: pool.ArrayPool): ImageHeaderParser.ImageType {
        for (parser in parsers) {
            val type = (parser as ImageHeaderParser).getType(stream)
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
            stream.reset()
        }
        return ImageHeaderParser.ImageType.UNKNOWN
    }
}
