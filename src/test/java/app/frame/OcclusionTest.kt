/*
 * Lays out a real activity with a blue view above a green one under Robolectric's native graphics,
 * then runs the occlusion draw job over the decor view's drawn bitmap. Every test calls
 * showTwoViews first, since capture and request read the activity it sets. The tests cover a
 * registered view painted black, a screen blur that mixes colours across the views' border, a
 * screen overlay and a secure window. They also cover a snapshot of swapped size being dropped and
 * the pipeline's choice of text fields.
 */
package app.frame

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.ViewGroup.LayoutParams
import android.widget.EditText
import android.widget.LinearLayout
import app.payments.internal.PigeonRegistrar
import app.sensitive.OcclusionRecorder
import app.sensitive.SensitiveViewScanner
import app.sensitive.SensitiveViewRegistry
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOverlay
import kotlinx.coroutines.runBlocking
import occlusion.OcclusionRenderer
import occlusion.OcclusionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcclusionTest {
    @Test
    fun registeredSensitiveViewIsPaintedOverAndTheRestKept() = runBlocking {
        val (secret, plain) = showTwoViews()
        val registry = SensitiveViewRegistry().apply { addView(secret, false) }

        val occluded = OcclusionDrawJob(request(), renderer(registry), capture(), null).run()

        // Black is the occlusion colour set in renderer(), so the secret view's blue is gone while
        // the plain view keeps its green.
        assertEquals(Color.BLACK, pixelAt(occluded, secret))
        assertEquals(Color.GREEN, pixelAt(occluded, plain))
        assertTrue(occluded.metadata.occlusionApplied)
    }

    @Test
    fun screenBlurMixesNeighbouringViews() = runBlocking {
        val (secret, plain) = showTwoViews()
        val renderer = renderer(SensitiveViewRegistry())
        renderer.occlusionStore.byScreen["Activity"] = UXCamBlur(10)
        val frame = capture()
        // Before the job runs, the top view's centre is plain blue.
        assertEquals(Color.BLUE, pixelAt(frame, secret))

        val at = IntArray(2).also { plain.getLocationInWindow(it) }
        val blurred = OcclusionDrawJob(request(), renderer, frame, null).run()
        // The sampled pixel is on the green view's top row, at the border with the blue view.
        val edge = blurred.bitmap.getPixel(at[0] + plain.width / 2, at[1])

        // The blur mixes both colours there, so neither channel sits at 0 or 255 as it does in the
        // unblurred frame.
        assertTrue(Color.blue(edge) in 1..254 && Color.green(edge) in 1..254)
    }

    @Test
    fun screenOverlayStandsAloneAndASecureWindowIsBlack() = runBlocking {
        val (secret, plain) = showTwoViews()
        val renderer = renderer(SensitiveViewRegistry().apply { addView(secret, false) })
        renderer.occlusionStore.byScreen["Activity"] = UXCamOverlay(Color.YELLOW)

        // The overlay covers the whole screen, so even the registered secret view shows yellow
        // rather than black.
        val overlaid = OcclusionDrawJob(request(), renderer, capture(), null).run()
        // With the rule cleared, FLAG_SECURE is what blacks out the second frame.
        renderer.occlusionStore.byScreen.clear()
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val secure = OcclusionDrawJob(request(), renderer, capture(), null).run()

        assertEquals(Color.YELLOW, pixelAt(overlaid, secret))
        assertEquals(Color.YELLOW, pixelAt(overlaid, plain))
        assertEquals(Color.BLACK, pixelAt(secure, plain))
    }

    @Test
    fun snapshotTakenInTheOtherOrientationIsDropped() = runBlocking {
        showTwoViews()
        val frame = capture()
        // w and h are the captured frame's size; the first snapshot below swaps them to describe
        // the other orientation.
        val w = frame.bitmap.width.toFloat()
        val h = frame.bitmap.height.toFloat()
        val renderer = renderer(SensitiveViewRegistry())

        // An h by w snapshot does not fit the w by h frame, so the job drops it, while the
        // matching one is kept.
        val flipped = OcclusionDrawJob(request(), renderer, frame.copy(occlusionSnapshot = OcclusionSnapshot(emptyList(), contentWidth = h, contentHeight = w)), null).run()
        val kept = OcclusionDrawJob(request(), renderer, frame.copy(occlusionSnapshot = OcclusionSnapshot(emptyList(), contentWidth = w, contentHeight = h)), null).run()

        assertNull(flipped.occlusionSnapshot)
        assertNotNull(kept.occlusionSnapshot)
    }

    @Test
    fun pipelineSnapshotsPasswordFieldsAndEveryTextFieldOnARuledScreen() = runBlocking {
        showTwoViews()
        // The password input type alone makes this field sensitive; it is never registered.
        val password = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        val name = EditText(activity)
        (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).apply {
            addView(password, LayoutParams(LayoutParams.MATCH_PARENT, 80))
            addView(name, LayoutParams(LayoutParams.MATCH_PARENT, 80))
        }
        // Idling lets the new fields be laid out before the pipeline scans them.
        shadowOf(Looper.getMainLooper()).idle()
        val registry = SensitiveViewRegistry()
        val pipeline = OcclusionPipeline(PigeonRegistrar(renderer(registry), SensitiveViewScanner(), registry, OcclusionRecorder(registry)))

        // With no screen rule only the password field is snapshotted, so the class list has one
        // EditText entry.
        val plainScreen = pipeline.applyOcclusion(request())!!.roots.flatMap { it.rects }.map { it.viewClassName }
        // Once the screen has a rule, the name field is snapshotted too.
        registry.screenRules["Activity"] = UXCamBlur(1)
        val ruledScreen = pipeline.applyOcclusion(request())!!.roots.flatMap { it.rects }

        assertEquals(listOf(EditText::class.java.name), plainScreen)
        assertEquals(2, ruledScreen.size)
    }

    /**
     * Set by showTwoViews and read by capture and request.
     */
    private lateinit var activity: Activity

    private fun showTwoViews(): Pair<View, View> {
        // setup takes the activity through to visible, so the window has a sized decor view.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val secret = View(activity).apply { setBackgroundColor(Color.BLUE) }
        val plain = View(activity).apply { setBackgroundColor(Color.GREEN) }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // Each view spans the full width and is 100 pixels high, blue on top and green below.
            addView(secret, LayoutParams(LayoutParams.MATCH_PARENT, 100))
            addView(plain, LayoutParams(LayoutParams.MATCH_PARENT, 100))
        })
        // Idling runs the pending layout so the views have positions and sizes before anything is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle()
        return secret to plain
    }

    /** The frame as the window draws it (real pixels under the native graphics mode). */
    private fun capture(): CapturedFrame {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return CapturedFrame(bitmap, 0L, FrameMetadata(), occlusionSnapshot = null)
    }

    private fun request(): FrameCaptureRequest {
        val decor = activity.window.decorView
        // One root covering the whole decor view, with resources sized to it in ARGB_8888.
        return FrameCaptureRequest(
            activity, listOf(ViewRootInfo(decor, Rect(0, 0, decor.width, decor.height))), 1f, false, 35, emptyList(),
            ResourceRequirements(decor.width, decor.height, Bitmap.Config.ARGB_8888), OcclusionPreferences(false, false),
            null, null, null, null, null, true,
        )
    }

    private fun renderer(registry: SensitiveViewRegistry) =
        OcclusionRenderer(registry, OcclusionStore(), OcclusionConfig(occlusionColor = Color.BLACK, enableKeyboardOverlay = false))

    private fun pixelAt(frame: CapturedFrame, view: View): Int {
        // The window coordinates match the bitmap, because capture draws the decor view from its
        // origin.
        val at = centre(view)
        return frame.bitmap.getPixel(at[0], at[1])
    }

    private fun centre(view: View): IntArray {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        return intArrayOf(at[0] + view.width / 2, at[1] + view.height / 2)
    }
}
