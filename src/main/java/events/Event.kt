package events

/** An event handed to an [EventHandler]. */
interface Event
