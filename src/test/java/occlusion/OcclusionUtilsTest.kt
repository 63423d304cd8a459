package occlusion

import ap.b
import ap.c_2
import ap.q_2
import ap.r_2
import ap.s_2
import ap.t_2
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOverlay
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OcclusionUtilsTest {
    @Test
    fun occlusionsBecomeOneFilterPerNamedScreenOrOneExcludingThem() {
        val source = t_2()
        val included = OcclusionUtils.toOcclusionFilters(UXCamBlur(5, screens = listOf("A", "A")), source)
        val excluded = OcclusionUtils.toOcclusionFilters(
            UXCamOverlay(7, screens = listOf("A", "A", "B"), excludeMentionedScreens = true), source)

        assertEquals(listOf(s_2(source, b(5, false), r_2("A")), s_2(source, b(5, false), r_2("A"))), included)
        assertEquals(listOf(c_2(source, q_2(7, false), setOf(r_2("A"), r_2("B")))), excluded)
    }

    @Test
    fun sessionIsBuiltFromTheSavedCheckpointLessOneNewline() {
        val context = RuntimeEnvironment.getApplication()
        File(context.filesDir, "uxcam_checkpoint").writeText("abc\n\n")
        CheckpointStore.instance = null

        val session = OcclusionUtils.getSession(context)!!

        assertEquals("abc\n", session.parentNode1)
        assertEquals(session.generatedId, session.parentNode2)
        assertNull(OcclusionUtils.getSession(null))
    }
}
