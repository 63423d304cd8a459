package app.model

/** A named event the app tracked at a screen position; a gesture at the same position takes its name. */
class TrackedEvent(@JvmField val name: String, @JvmField val x: Int, @JvmField val y: Int)
