package processing

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.util.Consumer
import app.support.RequestedSurface

/** Once the requested input surface is no longer used: stops its updates and releases it and its texture. */
class SurfaceReleaser(
    private val processor: SurfaceProcessor,
    private val request: RequestedSurface,
    private val texture: SurfaceTexture,
    private val surface: Surface,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        synchronized(request.lock) {
            request.transformationListener = null
            request.transformationExecutor = null
        }
        texture.setOnFrameAvailableListener(null)
        texture.release()
        surface.release()
        processor.inputSurfaceCount--
    }
}
