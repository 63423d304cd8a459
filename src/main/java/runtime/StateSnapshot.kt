package runtime

/** A state's values at one moment, by name. */
class StateSnapshot(val values: Map<String, Any?>)
