package app.support

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import processing.ProcessorCallback
import java.util.concurrent.Executor

/**
 * A request for a surface of the given resolution (the primary or the secondary camera's): the
 * provider hands it a surface and a releaser that is called on the executor once the surface is no
 * longer used; transformation info goes to the listener set under the lock.
 */
class RequestedSurface(val resolution: Size, val isPrimary: Boolean) {
    @JvmField
    val lock = Any()

    @JvmField
    var transformationListener: ProcessorCallback? = null

    @JvmField
    var transformationExecutor: Executor? = null

    @JvmField
    var transformationInfo: TransformationInfo? = null

    @JvmField
    var surface: Surface? = null

    private var releaseExecutor: Executor? = null
    private var releaser: Consumer<Any?>? = null

    fun provideSurface(surface: Surface, executor: Executor, releaser: Consumer<Any?>) {
        this.surface = surface
        this.releaseExecutor = executor
        this.releaser = releaser
    }
}
