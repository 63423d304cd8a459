package app.handlers

/** A handler registered for one type of value (and its subtypes). */
interface TypedHandler
