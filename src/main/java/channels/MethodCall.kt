package channels

/** A call on one of the engine's own channels: the method and its JSON arguments (org.json values). */
class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
