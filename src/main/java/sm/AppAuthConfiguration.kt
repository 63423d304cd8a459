package sm

/**
 * Configuration of the sign-in library; [a] is the default one.
 */
class AppAuthConfiguration {
    companion object {
        @JvmField
        val a = AppAuthConfiguration()
    }
}
