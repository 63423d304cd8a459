package measurement

/** The screen the app shows, as sent to the measurement service: its instance id, name and class. */
class StoreFrontResponseParserFactory(
    @JvmField val instanceId: Long,
    @JvmField val screenName: String?,
    @JvmField val screenClass: String?,
)
