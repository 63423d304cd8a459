/*
 * Checks that the capture profile picks pixel copy for an observer with no extras set and lists
 * the Compose rendering-delay quirk. It also checks that the profile is returned as the same
 * object when asked again, and that surface control is picked once its extra is on and pixel copy
 * is off.
 */
package app.frame

import kf.ActivityObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CaptureSettingsFactoryTest {
    @Test
    fun profileChoosesTheCaptureMethodFromTheSwitchesAndIsBuiltOnce() {
        val context = RuntimeEnvironment.getApplication()
        val pixelCopy = ActivityObserver(context)
        val surfaceControl = ActivityObserver(context).apply {
            extras["pixelcopy"] = false
            extras["surfacecontrol"] = true
        }

        val profile = createCaptureConfig(pixelCopy)

        assertEquals(CaptureMethod.PIXEL_COPY, profile.optimalCaptureMethod)
        assertTrue(profile.knownQuirks.contains(OemRenderingQuirk.COMPOSE_RENDERING_DELAY))
        // The second call returns the very same object rather than building a new profile.
        assertSame(profile, createCaptureConfig(pixelCopy))
        assertEquals(CaptureMethod.SURFACE_CONTROL_EXPERIMENTAL, createCaptureConfig(surfaceControl).optimalCaptureMethod)
    }
}
