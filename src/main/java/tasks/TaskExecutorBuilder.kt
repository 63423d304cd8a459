package tasks

import android.graphics.SurfaceTexture
import android.view.Surface
import com.google.common.util.concurrent.FutureCallback

/**
 * Releases a session surface and the texture behind it once the surface is done with (kind 15;
 * the flag is not read). The surface's future never fails, so a failure is an error.
 */
class TaskExecutorBuilder(
    private val surface: Surface,
    flag: Boolean,
    private val texture: SurfaceTexture,
    val kind: Int,
) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {
        surface.release()
        texture.release()
    }

    override fun onFailure(t: Throwable) {
        throw IllegalStateException("The session surface's future failed", t)
    }
}
