package app.logging

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher

/**
 * The chat window's file pickers: one for a single file, one for several. The web view's pending
 * file callback is the SDK's ([filePathCallback]).
 */
class FileChooserHelper(
    @JvmField var singlePickerLauncher: ActivityResultLauncher<String>?,
    @JvmField var multiplePickerLauncher: ActivityResultLauncher<String>?,
) {
    companion object {
        /** The pending callback, taken from the SDK so that it is answered once. */
        @JvmStatic
        fun filePathCallback(): ValueCallback<Array<Uri>>? {
            val sdk = licensing.Sdk.instance ?: return null
            val callback = sdk.fileCallback
            sdk.fileCallback = null
            return callback
        }

        @JvmStatic
        fun currentCallback(): ValueCallback<Array<Uri>>? = filePathCallback()
    }
}
