package outcomes

/** A cached outcome: a value or a failure. */
class Outcome(@JvmField val value: Any?)
