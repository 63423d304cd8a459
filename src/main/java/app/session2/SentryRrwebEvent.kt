package app.session2

import events.Event

/** An event of a session replay's recording. */
open class SentryRrwebEvent : Event
