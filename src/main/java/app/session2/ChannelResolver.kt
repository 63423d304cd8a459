package app.session2

/**
 * Whether the unified memory management (the data flow's memory listener on the shared
 * MemoryPressureHandler) has been set up, and the lock its one-time setup runs under.
 */
object ChannelResolver {
    @Volatile
    @JvmField
    var memoryManagementInitialized = false

    @JvmField
    val lock = Any()
}
