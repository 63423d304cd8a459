package flags

/** A value that takes flags before it is handed on. */
fun interface Flagged {
    fun setFlag(flag: Int)
}
