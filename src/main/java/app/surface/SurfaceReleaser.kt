package app.surface

import android.graphics.SurfaceTexture
import android.view.Surface
import app.support.SurfaceRequest
import java.util.function.Consumer

/**
 * Frees what a surface request was given once the camera is done with it: kind 1 holds the
 * surface and the texture behind it, and releases both.
 */
class SurfaceReleaser(
    @JvmField val kind: Int,
    @JvmField val surface: Surface,
    @JvmField val texture: SurfaceTexture,
) : Consumer<SurfaceRequest.Result> {
    override fun accept(result: SurfaceRequest.Result) {
        surface.release()
        texture.release()
    }
}
