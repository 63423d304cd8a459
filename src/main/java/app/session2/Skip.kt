package app.session2

/**
 * Represents a decision not to emit an event.
 */
data class Skip(
    val result: Skipped2
) : RecordingEvent()
