package app.capture

/**
 * The screenshot source's screen state (the shared container's slot d): the orientation the
 * recorder last saw and whether the orientation is locked, in which case changes are not recorded.
 */
class ScreenshotSource {
    @JvmField var orientation: Int = 0
    @JvmField var locked: Boolean = false

    /** Whether the last seen orientation is landscape, as the video is set up for it. */
    val isLandscape: Boolean
        get() = orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
}
