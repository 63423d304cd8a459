package app.session2

/** Where an automatic screen tag was asked for: the service's handler or a window's focus change. */
enum class PreferenceStore {
    SERVICE_HANDLER,
    WINDOW_FOCUS,
}
