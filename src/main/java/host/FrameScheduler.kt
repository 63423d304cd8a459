package host

/** Frame callbacks waiting for the next frame; [lock] guards [callbacks]. */
class FrameScheduler {
    @JvmField
    val lock = Any()

    @JvmField
    val callbacks = ArrayList<PendingFrameCallback>()
}
