package app.session2

import android.os.Looper
import app.info.AppInfoSource
import com.braintreepayments.api.m1_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnrWatchdogTest {
    @Test
    fun blockedMainThreadBecomesASessionAnrEventWithItsStack() {
        val locator = ServiceLocator(m1_2(5), AppInfoSource()).also { ServiceLocator.instance = it }
        val timer = locator.getNetworkClient()
        // On a device the main thread is named "main"; the watchdog dumps that thread (not the test JVM's).
        val jvmMain = Thread.getAllStackTraces().keys.filter { it.name == "main" }
        jvmMain.forEach { it.name = "jvm-main" }
        Thread.currentThread().name = "main"
        timer.openGestureAdapter(EventConfig(50, 200, 100, 20, 1024))
        try {
            Thread.sleep(600)
            shadowOf(Looper.getMainLooper()).idle()
            val anrs = locator.getTimerHolder().anrEvents
            for (i in 0 until 40) if (anrs.length() == 0) Thread.sleep(50)
            assertEquals(1, anrs.length())
            assertTrue(anrs.getJSONObject(0).getString("topOfStack").contains("Thread.sleep"))
            assertTrue(anrs.getJSONObject(0).getString("stacktrace").contains("blockedMainThreadBecomesASessionAnrEventWithItsStack"))
            assertEquals("ANR", locator.getRetryPolicy().store.events.single()!!.name)
        } finally {
            timer.gestureAdapter!!.interrupt()
            jvmMain.forEach { it.name = "main" }
        }
    }
}
