package app.payload

/** A payload that PayloadCallback hands on to its PayloadHandler; the handler reads it by its own type. */
interface Payload
