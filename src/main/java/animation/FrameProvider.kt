package animation

/** Gives the frame with an id, or null. */
interface FrameProvider {
    fun get(id: Int): Frame?
}
