package app.events

/** The locator's name for the recorder's kind holder (the recording session's event source, kind 13). */
typealias BuiltEvent = events.BuiltEvent
