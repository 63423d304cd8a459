package viewmatch

/** Tells whether a view is one the listener looks for. */
fun interface ChannelListener {
    fun matches(view: android.view.View?): Boolean
}
