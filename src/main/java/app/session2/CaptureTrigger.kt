package app.session2

/**
 * What asked for an automatic screen tag: the service handler on resume, a window gaining focus
 * with a screen name still pending, or the activity becoming visible after its resume.
 */
enum class CaptureTrigger {
    SERVICE_HANDLER,
    WINDOW_FOCUS,
    LIFECYCLE
}
