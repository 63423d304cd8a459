package app.lookup

import app.handlers.TypedHandler

/** One registration: the type it serves and its handler. */
class TypedEntry(val type: Class<*>, val handler: TypedHandler)
