package app.nativeview

import android.view.PointerIcon

/** The native view that shows the mouse cursor. */
interface NativeView {
    fun setPointerIcon(icon: PointerIcon?)
}
