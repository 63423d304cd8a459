package view

import android.view.WindowInsets

/** Window insets as the layout reads them: the top inset, and whether they were consumed. */
class WindowInsetsState(@JvmField val insets: WindowInsets) {
    @JvmField
    val impl = Impl()

    @Suppress("DEPRECATION")
    fun topInset(): Int = insets.systemWindowInsetTop

    inner class Impl {
        fun isConsumed(): Boolean = insets.isConsumed
    }

    override fun equals(other: Any?) = other is WindowInsetsState && other.insets == insets

    override fun hashCode() = insets.hashCode()
}
