package processing

import android.view.Surface
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The GL renderer of a surface processor: its thread, whether it is initialised, its input
 * textures (one, or a primary and a secondary for a dual camera) and the output surfaces it draws to.
 */
class GlRenderer(@JvmField val glThread: Thread) {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    var textureId: Int = 0

    @JvmField
    var primaryTextureId: Int = 0

    @JvmField
    var secondaryTextureId: Int = 0

    @JvmField
    val outputSurfaces = LinkedHashSet<Surface>()

    fun registerOutputSurface(surface: Surface) {
        outputSurfaces.add(surface)
    }
}
