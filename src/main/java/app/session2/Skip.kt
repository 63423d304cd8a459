package app.session2

/**
 * Represents a decision not to emit an event.
 */
internal data class SkipEvent(
    val result: Skipped2
) : RecordingEvent()
