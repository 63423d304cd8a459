package graphics

/** Releases a frame once it is written. */
fun interface FrameReleaser {
    fun release()
}
