package app.session2

/**
 * The recorder's own settings that the locator hands to the screen taggers and the verifiers;
 * one instance per locator, created on the first getTimeProvider call.
 */
class ConfigHolder {
    private val config = ScreenTaggingConfig()

    fun getConfig(): ScreenTaggingConfig = config
}

/** Whether screens are named automatically (from the activity or fragment) when not tagged by hand. */
class ScreenTaggingConfig {
    @Volatile
    @JvmField
    var isAutomaticScreenNameTaggingEnabled: Boolean = true
}
