/*
 * Captures on the calling coroutine's dispatcher, then switches to the main dispatcher only for
 * the callback; run suspends until the callback returns.
 */
package app.frame

import android.app.Activity
import app.telemetry.TaggedDelegate
import com.stripe.android.paymentsheet.ui.ScreenshotReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Takes the screenshot through [provider] and hands the result to [options] on the main dispatcher. */
internal class ScreenshotJob(
    private val provider: TaggedDelegate,
    private val activity: Activity,
    private val htmlOverlays: List<Any?>,
    private val width: Int,
    private val height: Int,
    private val identifier: String,
    private val options: ScreenshotReceiver,
) {
    suspend fun run() {
        // The result must support three-part destructuring, and its parts are forwarded in the
        // same order.
        val (bitmap, name, returnCallback) = provider.captureScreenshot(
            activity, htmlOverlays, width, height, identifier, null, null, null, true
        )
        withContext(Dispatchers.Main) {
            options.invoke(bitmap, name, returnCallback)
        }
    }
}
