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
}
