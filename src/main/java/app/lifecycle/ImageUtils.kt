package app.lifecycle

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import app.geometry.DimensionKind
import app.geometry.Pixels
import app.support2.Dimension
import okhttp3.Headers
import java.io.Closeable

@Suppress("NOTHING_TO_INLINE")
internal object ImageUtils {
    val hardwareConfig: Bitmap.Config = Bitmap.Config.HARDWARE
    val defaultHeaders: Headers = Headers.Builder().build()

    inline fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            // Runtime exceptions still propagate; only checked failures from close are swallowed.
            throw e
        } catch (e: Exception) {
            // Ignore any other exception.
        }
    }

    /** Return the mime type of the data in `uri` or null if it cannot be determined. */
    fun getMimeType(webkitMimeTypeMap: MimeTypeMap, uri: String?): String? {
        if (uri.isNullOrBlank()) return null
        return uri
            .substringBefore('#')
            .substringBefore('?')
            .substringAfterLast('/')
            .substringAfterLast('.', "")
            .let(webkitMimeTypeMap::getMimeTypeFromExtension)
    }

    /** True if `uri` scheme is 'file' and the first path segment is 'android_asset'. */
    fun isAssetUri(uri: Uri): Boolean =
        uri.scheme == ContentResolver.SCHEME_FILE &&
            uri.pathSegments.firstOrNull() == "android_asset"

    /** Returns the pixels of [dimension], or a bound chosen by [kind] when it is not given in pixels. */
    fun resolveDimension(dimension: Dimension, kind: DimensionKind): Int = when (dimension) {
        is Pixels -> dimension.px
        else -> when (kind) {
            // Non-pixel sizes become extremes: MIN_VALUE for width, MAX_VALUE for height; adding
            // to either overflows.
            DimensionKind.WIDTH -> Int.MIN_VALUE
            DimensionKind.HEIGHT -> Int.MAX_VALUE
        }
    }
}
