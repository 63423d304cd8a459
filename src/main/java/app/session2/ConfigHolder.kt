package app.session2

/**
 * The recorder's own settings and preferences that the locator hands to the screen taggers and the
 * verifiers; one instance per locator, created on the first getTimeProvider call.
 */
class ConfigHolder {
    private val config = ScreenTaggingConfig()

    fun getConfig(): ScreenTaggingConfig = config

    /** The recorder's preferences (UXCamPreferences), opened with the app's context on first use. */
    val store: SessionStore by lazy {
        SessionStore(app.context.AppContextHolder.getApplicationContext(), 0)
    }
}

/** Whether screens are named automatically (from the activity or fragment) when not tagged by hand. */
class ScreenTaggingConfig {
    @Volatile
    @JvmField
    var isAutomaticScreenNameTaggingEnabled: Boolean = true
}
