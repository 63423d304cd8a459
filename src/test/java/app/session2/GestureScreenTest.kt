package app.session2

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.callbacks.SessionTimer
import app.context.AppContextHolder
import app.info.AppInfoSource
import com.braintreepayments.api.m1_2
import com.uxcam.UXCamContentProvider
import io.sentry.internal.debugmeta.c_2
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class GestureScreenTest {
    class FirstScreen : Activity()
    class SecondScreen : Activity()

    private val locator = ServiceLocator(m1_2(5), AppInfoSource()).also { ServiceLocator.instance = it }
    private lateinit var first: ActivityController<FirstScreen>

    /**
     * The first screen resumes before the session; the session then reaches running as a verified
     * start does. The Flutter side names the screens through the cross-platform facade.
     */
    @Before
    fun startSession() {
        AppContextHolder.application = null
        AppContextHolder.appContext = null
        Robolectric.setupContentProvider(UXCamContentProvider::class.java)
        locator.getScreenCapturer().registerLifecycleCallbacks()
        // The session below stands for a verified start, so the first screen's start runs no start check.
        locator.getScreenCapturer().activityRegistry.pending = false
        locator.debugMeta = c_2(null, "Home")
        first = Robolectric.buildActivity(FirstScreen::class.java).setup()
        val lifecycle = locator.getDispatcher()
        val context = SessionContext("s1", "b1")
        runBlocking {
            lifecycle.startSession2("s1")
            lifecycle.verificationCompleted(context)
            lifecycle.contextPhaseCompleted(context)
            lifecycle.ackServiceStarted((lifecycle.serviceStartRequested(context) as Granted).lease)
        }
        SessionTimer.startTime = SystemClock.elapsedRealtime() // as the session start (UploadTask) sets it
        locator.getSessionController().completeStart()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun stroke(activity: Activity, vararg points: Pair<Float, Float>) {
        val window = activity.window.decorView
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            idle(40)
        }
        idle(360)
    }

    private fun timeline() = locator.getTimerHolder().entries

    @Test
    fun screenChangeIsTaggedInTheTimeline() {
        idle(1500)
        locator.debugMeta!!.c = "Cart"
        first.pause()
        // Its window gains focus after it resumes, as on a device.
        val second = Robolectric.buildActivity(SecondScreen::class.java).setup().windowFocusChanged(true).get()
        first.stop()
        assertEquals(listOf("Home", "Cart"), timeline().map { it.a })
        assertEquals(0f, timeline()[0].b)
        assertEquals(1.5f, timeline()[1].b, 0.3f)
        // A tap on the new screen, through its window as the recorder wrapped it, lands on its entry.
        idle(1100)
        stroke(second, 100f to 100f, 100f to 100f)
        assertEquals(listOf(0), timeline()[1].c.filter { it.type != 10 }.map { it.type })
        assertTrue(timeline()[0].c.none { it.type == 0 })
    }

    @Test
    fun tapScrollAndRageClickAreRecordedAsGesturesOnTheirScreen() {
        val coordinator = locator.getScreenCapturer()
        coordinator.activityRegistry.addTracker(GestureTracker())
        coordinator.wrapWindowCallback(first.get())
        idle(1500)
        stroke(first.get(), 100f to 100f, 100f to 100f)
        stroke(first.get(), 200f to 600f, 200f to 500f, 200f to 400f, 200f to 300f, 200f to 300f)
        repeat(3) { stroke(first.get(), 300f to 300f, 300f to 300f) }
        idle(1000)
        stroke(first.get(), 50f to 50f, 50f to 50f)

        assertEquals("Home", timeline().single().a)
        val gestures = timeline().single().c.filter { it.type != 10 }
        // A tap, a scroll (merged, then its fling up), three quick taps (a rage click) and a tap away.
        assertEquals(listOf(0, 11, 2, 0, 0, 0, 0), gestures.map { it.type })
        assertEquals(listOf(false, false, false, true, true, true, false), gestures.map { it.rageClick })
        assertTrue(gestures[1].subEvents.size >= 2)
    }
}
