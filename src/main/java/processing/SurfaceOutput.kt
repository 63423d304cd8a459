package processing

import v4.FutureCompleter

/** A processor's output surface; its close future is completed through [closeCompleter]. */
class SurfaceOutput {
    @JvmField
    var closeCompleter: FutureCompleter? = null
}
