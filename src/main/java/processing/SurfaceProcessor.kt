package processing

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import app.support.TransformationInfo
import java.util.concurrent.Executor

/**
 * Draws a camera's input surface into its output surfaces on its own GL thread: the input
 * surfaces it has made, and each output's surface.
 */
class SurfaceProcessor : SurfaceTexture.OnFrameAvailableListener {
    private val glThread = HandlerThread("GL Thread").apply { start() }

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

    /** The input's latest transformation info. */
    @JvmField
    var transformationInfo: TransformationInfo? = null

    /** Latches the new frame into the input texture. */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        surfaceTexture.updateTexImage()
    }
}
