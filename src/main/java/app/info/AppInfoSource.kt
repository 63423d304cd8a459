package app.info

/**
 * The screen-action side's container: one per process, kept in instance and handed to each
 * service locator the recorder builds.
 */
class AppInfoSource {
    /** The pool that the module's frame buffer draws from; kept once set. */
    @JvmField
    var bufferPool: app.session2.pool.BufferPool? = null

    /** Compose's tree reader, or null without Compose or when it could not be built. */
    @JvmField
    var composeFork: com.uxcam.screenaction.compose.RadiographyFork? = null

    /** Compose's roots provider, or null without Compose or when it could not be built. */
    @JvmField
    var rootsProvider: app.session2.compose.ComposeRootsProviderImpl? = null

    companion object {
        @JvmField
        var instance: AppInfoSource? = null
    }

    private val checker = OcclusionChecker()

    /** The occlusions of the screen the last gesture landed on. */
    fun occlusionChecker(): OcclusionChecker? = checker

    /** The frame buffer that every touch listener of the module shares; set once its parts are built. */
    @JvmField
    var frameBuffer: app.session2.frame.FrameBuffer? = null

    /** What the touch-view finder reads Compose screens with: the module's Compose tree reader, if any. */
    fun sessionConfig(): Any? = composeFork

    /** The module as the gesture listener reads it last: this source. */
    fun latest(): AppInfoSource? = this

    /** The named touch points (name, x, y) that a gesture's view takes its name from; [TouchPointStore.a] holds them. */
    val eventStore = com.braintreepayments.api.TouchPointStore()
}
