package app.session2

/**
 * How a screen tag was asked for: by the activity itself, by the app by name, or by a fragment.
 */
enum class CaptureMode {
    AUTO,
    MANUAL,
    AUTO_FRAGMENT
}
