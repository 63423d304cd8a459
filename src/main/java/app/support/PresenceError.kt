package app.support

/** The camera list could not be fetched. */
class PresenceError(cause: Throwable) : Exception(cause)
