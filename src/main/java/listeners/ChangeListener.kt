package listeners

/** Hears changes and moves of items in a list. */
interface ChangeListener {
    fun onChanged(first: Int, second: Int, third: Int, flag: Boolean)

    fun onMoved(first: Int, second: Int, third: Int, fourth: Int)
}
