package activity.support

/** Something that can be undone, such as a callback's registration. */
fun interface Cancellable {
    fun cancel()
}
