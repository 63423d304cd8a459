package tracking

/** The screen tagger's name for the recorder's kind holder (kind 10: its activity record). */
typealias BuiltEvent = events.BuiltEvent
