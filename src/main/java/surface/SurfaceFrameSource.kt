package surface

import android.view.Surface
import com.google.common.util.concurrent.SettableFuture

/** A capture session's surface, ready at once; [outputSurface] completes when it is done with. */
class SurfaceFrameSource(val surface: Surface) {
    val outputSurface: SettableFuture<Void?> = SettableFuture.create()
}
