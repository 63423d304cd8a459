package za

/** The upload service's message queue, sized by its caller; the service creates it and reads nothing from it. */
class EventTracker(val capacity: Int)
