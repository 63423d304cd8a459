package screenshot.occlusion

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import app.callbacks.OcclusionBridge
import app.sensitive.SensitiveViewRegistry
import com.braintreepayments.api.m1_2
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The screenshots the recorder takes through the occlusion manager's delegate (the capture orchestrator). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotCaptureTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val secret = View(activity).apply { setBackgroundColor(Color.BLUE) }
    private val plain = View(activity).apply { setBackgroundColor(Color.GREEN) }

    init {
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(secret, LayoutParams(LayoutParams.MATCH_PARENT, 100))
            addView(plain, LayoutParams(LayoutParams.MATCH_PARENT, 100))
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val handler = OcclusionManager.getInstance().getOcclusionHandler(activity)

    @Test
    fun capturedFrameShowsTheActivitysViews() {
        val frame = capture(occlude = false)
        assertEquals(Color.BLUE, pixelAt(frame, secret))
        assertEquals(Color.GREEN, pixelAt(frame, plain))
    }

    @Test
    fun registeredSensitiveViewIsPaintedOverInTheOccludedFrame() {
        (m1_2.l!!.b_3 as SensitiveViewRegistry).addView(secret, false)
        val frame = capture(occlude = true)
        assertNotEquals(Color.BLUE, pixelAt(frame, secret))
        assertEquals(Color.GREEN, pixelAt(frame, plain))
    }

    @Test
    fun pageRectFromTheBridgeIsHiddenOnTheNextFrameOnly() {
        val at = IntArray(2).also { plain.getLocationInWindow(it) }
        OcclusionBridge().occludeRectsOnNextFrame("""[{"left":${at[0]},"top":${at[1]},"right":${at[0] + plain.width},"bottom":${at[1] + plain.height}}]""")
        assertNotEquals(Color.GREEN, pixelAt(capture(occlude = true), plain))
        assertEquals(Color.GREEN, pixelAt(capture(occlude = true), plain))
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun capture(occlude: Boolean): Bitmap {
        val shot = GlobalScope.async(Dispatchers.Default) {
            handler.captureScreenshot(activity, null, 0, 0, "Activity", null, null, null, occlude).first
        }
        while (!shot.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return runBlocking { shot.await() }!!
    }

    private fun pixelAt(frame: Bitmap, view: View): Int {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return frame.getPixel(at[0] + view.width / 2, at[1] + view.height / 2)
    }
}
