package runtime

/** Changes to a state: the values to set, by name. */
class StateUpdate(val changes: Map<String, Any?>)
