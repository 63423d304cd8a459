package app.support2

import app.payments.internal.PigeonRegistrar

/** A scanner event's session details: the registrar that holds the scanner's options. */
class SessionMeta(@JvmField val registrar: PigeonRegistrar) {
    override fun toString(): String = "SessionMeta(options=${registrar.options})"
}
