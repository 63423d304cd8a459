package app.session2

/**
 * Listens to the events of a session.
 */
interface SessionEventListener
