package compat

import android.view.View

/** Content capture calls of API 30. */
object ContentCaptureApi30 {
    /** A view left to decide (auto) is made important for content capture. */
    @JvmStatic
    fun prepare(view: View) {
        if (view.importantForContentCapture == View.IMPORTANT_FOR_CONTENT_CAPTURE_AUTO) {
            view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
        }
    }
}
