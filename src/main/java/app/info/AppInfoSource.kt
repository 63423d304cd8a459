package app.info

/**
 * The screen-action side's container: one per process, kept in instance and handed to each
 * service locator the recorder builds.
 */
class AppInfoSource {
    companion object {
        @JvmField
        var instance: AppInfoSource? = null
    }

    private val checker = OcclusionChecker()

    /** The occlusions of the screen the last gesture landed on. */
    fun occlusionChecker(): OcclusionChecker? = checker
}
