package app.uri

import android.content.ContentResolver
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import app.lifecycle.ImageUtils
import app.request.KeyerParams

/**
 * Only android.resource URIs get the night-mode bits appended, e.g. "<uri>-32" in night mode and
 * "<uri>-16" in day mode; other URIs key on the string alone.
 */
class UriKeyer : Keyer {
    override fun cacheKey(data: Any, options: KeyerParams): String {
        val uri = (data as Uri)
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configuration = options.context.resources.configuration
            // Unused read of the shared default bitmap config.
            val bitmapConfig: Bitmap.Config = ImageUtils.hardwareConfig
            // Resources can have different content depending on their night mode.
            return (uri.toString() + "-"
                    + (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK))
        } else {
            return uri.toString()
        }
    }
}
