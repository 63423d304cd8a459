package listeners

/** Told of the verified session's settings; the settings handler is handed one with the response. */
interface SettingsListener
