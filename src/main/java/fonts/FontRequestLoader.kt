package fonts

import android.content.Context
import android.provider.FontRequest
import android.provider.FontsContract
import emojimetadata.EmojiMetadata
import fontprovider.FontResult

/**
 * Loads the emoji font of [request] from its font provider; the loaded font or the failure goes to
 * [callback], which [cleanup] clears once the load is over.
 */
class FontRequestLoader(val context: Context, val request: FontRequest) {
    val lock = Any()

    /** Hears the load's result; null when nothing waits for it. */
    var callback: LoadCallback? = null

    /** Asks the font provider for the font: its first answer. */
    fun fetchFonts(): FontResult {
        val result = FontsContract.fetchFonts(context, null, request)
        if (result.statusCode != FontsContract.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        val fonts = result.fonts
        if (fonts == null || fonts.isEmpty()) {
            throw RuntimeException("fetchFonts failed (empty result)")
        }
        return fonts[0]
    }

    /** Ends the load: nothing hears of it any more. */
    fun cleanup() {
        synchronized(lock) {
            callback = null
        }
    }

    interface LoadCallback {
        fun onTypefaceLoaded(metadata: EmojiMetadata)

        fun onFailure(error: Throwable)
    }
}
