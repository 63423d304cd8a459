package processing

import android.view.Surface
import androidx.core.util.Consumer
import app.support.SurfaceOutputEvent
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import v4.FutureCompleter

/** A processor's output surface; its close future is completed through [closeCompleter]. */
class SurfaceOutput {
    @JvmField
    var closeCompleter: FutureCompleter? = null

    /** The surface the processor draws this output into. */
    lateinit var surface: Surface

    /** Where the output's events go: the listener, called on the executor (ActionRunnable kind 4). */
    @JvmField
    var executor: Executor? = null

    @JvmField
    val eventListener = AtomicReference<Consumer<SurfaceOutputEvent>>()

    @Volatile
    var isClosed = false

    /** Hands back the surface; the output's events go to [listener] on [executor]. */
    fun getSurface(executor: Executor, listener: Consumer<SurfaceOutputEvent>): Surface {
        this.executor = executor
        eventListener.set(listener)
        return surface
    }

    /** Closes the output once, completing its close future. */
    @Synchronized
    fun close() {
        if (!isClosed) {
            isClosed = true
            closeCompleter?.set(null)
        }
    }
}
