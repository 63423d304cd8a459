/*
 * Checks that rects sent as JSON are applied to the next captured frame only, and that input that
 * is not JSON or lacks fields is dropped without throwing.
 */
package app.callbacks

import app.frame.CaptureSession
import com.uxcam.screenshot.model.UXCamOcclusionRect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OcclusionBridgeTest {
    @Test
    fun pageRectsGoToTheNextFrameOnlyAndBadJsonIsOnlyLogged() = runBlocking {
        val bridge = OcclusionBridge()
        val session = CaptureSession()
        bridge.occludeRectsOnNextFrame("""[{"left":10,"top":20,"right":110,"bottom":60}]""")
        bridge.occludeRectsOnNextFrame("not json")
        // This entry has only a left edge; the frame below still gets just the first call's rect.
        bridge.occludeRectsOnNextFrame("""[{"left":1}]""")

        val next = session.runWithOcclusion { "frame 1" }
        val after = session.runWithOcclusion { "frame 2" }

        assertEquals("frame 1", next.first)
        assertEquals(listOf(UXCamOcclusionRect(10, 20, 110, 60)), next.second)
        // The frame after that has no rects left to apply.
        assertEquals(emptyList<Any?>(), after.second)
    }
}
