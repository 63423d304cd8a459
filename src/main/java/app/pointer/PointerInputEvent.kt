package app.pointer

import app.collection.LongArrayMap

/** An input event's pointer changes by pointer id, with the event they came from. */
class PointerInputEvent(val changes: LongArrayMap, val event: Any?)
