package app.session2

/** Base of the actions taken on a session by its local id, such as joining one already stopping. */
abstract class SessionAction
