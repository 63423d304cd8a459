package app.events

/** An app event, by name. */
class AppEvent(val name: String)
