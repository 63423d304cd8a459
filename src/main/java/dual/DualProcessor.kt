package dual

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import processing.GlRenderer
import java.util.concurrent.Executor

/**
 * Draws a dual camera's two inputs (primary and secondary textures) into its output surfaces on
 * its own GL thread; a frame of the secondary input triggers the drawing.
 */
class DualProcessor : SurfaceTexture.OnFrameAvailableListener {
    private val glThread = HandlerThread("Dual GL Thread").apply { start() }

    @JvmField
    val glHandler = Handler(glThread.looper)

    @JvmField
    val glExecutor = Executor { glHandler.post(it) }

    @JvmField
    val renderer = GlRenderer(glThread)

    @JvmField
    val outputSurfaces = LinkedHashMap<Any, Surface>()

    @JvmField
    var inputSurfaceCount: Int = 0

    @JvmField
    var primaryTexture: SurfaceTexture? = null

    @JvmField
    var secondaryTexture: SurfaceTexture? = null

    /** Latches the new frames of both inputs into their textures. */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        primaryTexture?.updateTexImage()
        secondaryTexture?.updateTexImage()
    }
}
