package app.session2

/**
 * What asked for an automatic screen tag: the service handler on resume, a window gaining focus
 * with a screen name still pending, or the activity becoming visible after its resume.
 */
enum class PreferenceStore {
    SERVICE_HANDLER,
    WINDOW_FOCUS,
    LIFECYCLE,
}

/** ActivityLifecycleObserver's name for the tag source. */
typealias CaptureTrigger = PreferenceStore
