package quirks

/** The device quirks found, by class. */
object QuirkStore {
    @JvmField
    val quirks = HashMap<Class<*>, Any>()
}
