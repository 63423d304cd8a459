package app.session2

/** The gesture repository's current state: the span-based frame source, when one has been set. */
class GestureSnapshot(@JvmField val spanSource: SessionController?)
