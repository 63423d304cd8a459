package dual

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.util.Consumer

/** Once a dual camera's input surface is no longer used: stops its updates and releases it and its texture. */
class DualSurfaceReleaser(
    private val processor: DualProcessor,
    private val texture: SurfaceTexture,
    private val surface: Surface,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        texture.setOnFrameAvailableListener(null)
        texture.release()
        surface.release()
        processor.inputSurfaceCount--
    }
}
