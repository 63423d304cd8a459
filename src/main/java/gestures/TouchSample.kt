package gestures

/** A touch sample, by the time it was taken. */
class TouchSample(val timestamp: Long)
