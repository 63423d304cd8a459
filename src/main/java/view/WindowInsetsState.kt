package view

import android.view.WindowInsets

/** Window insets as the layout reads them: the top and bottom insets, those of a type, and whether they were consumed. */
class WindowInsetsState(@JvmField val insets: WindowInsets) {
    @JvmField
    val impl = Impl()

    @Suppress("DEPRECATION")
    fun topInset(): Int = insets.systemWindowInsetTop

    @Suppress("DEPRECATION")
    fun systemBottom(): Int = insets.systemWindowInsetBottom

    inner class Impl {
        fun isConsumed(): Boolean = insets.isConsumed

        /** The insets of the given WindowInsets.Type mask. */
        fun getInsets(typeMask: Int): android.graphics.Insets = insets.getInsets(typeMask)
    }

    override fun equals(other: Any?) = other is WindowInsetsState && other.insets == insets

    override fun hashCode() = insets.hashCode()
}
