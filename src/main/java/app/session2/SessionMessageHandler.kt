package app.session2

/**
 * Handles the messages of a session.
 */
interface SessionMessageHandler
