package view

import java.util.WeakHashMap

/** Per-view state kept beside the views. */
object ViewCompatState {
    @JvmField
    val viewMap = WeakHashMap<Any, Any>()
}
