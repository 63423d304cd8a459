package app.session2

/** The buffer an action log starts with; the locator gives each new log an empty one. */
class ActionBuffer
