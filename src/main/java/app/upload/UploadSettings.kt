package app.upload

/**
 * The recorder's process-wide upload switches: a forced upload allows mobile data (set by the
 * force-upload event), and whether the pre-upload payload is built at all.
 */
object UploadSettings {
    @JvmField
    @Volatile
    var mobileDataUploadAllowed = false

    @JvmField
    @Volatile
    var preUploadCheckEnabled = false
}
