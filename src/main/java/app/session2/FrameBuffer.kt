package app.session2

/** The recording controller's frame buffer settings: how many frames it holds, and whether a full buffer blocks. */
class FrameBuffer(
    @JvmField val capacity: Int,
    @JvmField val blocking: Boolean,
)
