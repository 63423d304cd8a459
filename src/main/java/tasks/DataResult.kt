package tasks

/** A task queue that a channel's messages are handled on. */
class DataResult(@JvmField val serial: Boolean)
