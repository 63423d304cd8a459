/*
 * Feeds OcclusionRegistry three nodes whose coordinates are dynamic proxies that report a chosen
 * attached flag. It checks which rectangles come out and how many entries the snapshot keeps.
 */
package app.occlusion

import android.graphics.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import com.uxcam.screenaction.models.OccludeComposable
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OcclusionRegistryTest {
    @Test
    fun attachedNodesGiveRectsShiftedByTheirParentAndDetachedOnesAreDropped() {
        // The first node's 10, 20, 30, 40 plus the 5 and 7 offsets becomes 15, 27, 35, 47. The
        // third node has equal left and right, so its rectangle is empty and it is not in the
        // list.
        val registry = OcclusionRegistry(listOf(
            node(10f, 20f, 30f, 40f, attached = true),
            node(0f, 0f, 50f, 50f, attached = false),
            node(10f, 10f, 10f, 30f, attached = true),
        ))

        assertEquals(listOf(Rect(15, 27, 35, 47)), registry.occludedRects())
        assertEquals(2, registry.snapshot().size)
    }

    private fun node(x: Float, y: Float, right: Float, bottom: Float, attached: Boolean): OccludeComposable {
        // Every call except isAttached returns null, so the registry must not call any other proxy
        // method that returns a primitive.
        val coordinates = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayoutCoordinates::class.java)) { _, method, _ ->
            if (method.name == "isAttached") attached else null
        } as LayoutCoordinates
        return OccludeComposable(x, y, right, bottom, 5f, 7f, coordinates, WeakReference(null))
    }
}
