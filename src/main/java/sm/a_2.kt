package sm

/**
 * Configuration of the sign-in library; [a] is the default one.
 */
class a_2 {
    companion object {
        @JvmField
        val a = a_2()
    }
}
