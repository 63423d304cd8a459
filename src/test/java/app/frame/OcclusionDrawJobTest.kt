package app.frame

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import app.sensitive.SensitiveViewRegistry
import kotlinx.coroutines.runBlocking
import occlusion.OcclusionRenderer
import occlusion.OcclusionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcclusionDrawJobTest {
    @Test
    fun registeredSensitiveViewIsPaintedOverAndTheRestKept() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val secret = View(activity).apply { setBackgroundColor(Color.BLUE) }
        val plain = View(activity).apply { setBackgroundColor(Color.GREEN) }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(secret, LayoutParams(LayoutParams.MATCH_PARENT, 100))
            addView(plain, LayoutParams(LayoutParams.MATCH_PARENT, 100))
        })
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        val frameBitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(frameBitmap))
        val secretAt = centre(secret)
        val plainAt = centre(plain)
        assertEquals(Color.BLUE, frameBitmap.getPixel(secretAt[0], secretAt[1]))

        val registry = SensitiveViewRegistry().apply { addView(secret, false) }
        val renderer = OcclusionRenderer(registry, OcclusionStore(), OcclusionConfig(occlusionColor = Color.BLACK, enableKeyboardOverlay = false))
        val request = FrameCaptureRequest(
            activity, listOf(ViewRootInfo(decor, Rect(0, 0, decor.width, decor.height))), 1f, false, 35, emptyList(),
            ResourceRequirements(decor.width, decor.height, Bitmap.Config.ARGB_8888), OcclusionPreferences(false, false),
            null, null, null, null, null, true,
        )
        val frame = CapturedFrame(frameBitmap, 0L, FrameMetadata(), occlusionSnapshot = null)
        val occluded = OcclusionDrawJob(request, renderer, frame, null).run()

        assertEquals(Color.BLACK, occluded.bitmap.getPixel(secretAt[0], secretAt[1]))
        assertEquals(Color.GREEN, occluded.bitmap.getPixel(plainAt[0], plainAt[1]))
        assertTrue(occluded.metadata.occlusionApplied)
    }

    private fun centre(view: View): IntArray {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        return intArrayOf(at[0] + view.width / 2, at[1] + view.height / 2)
    }
}
