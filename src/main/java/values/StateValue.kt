package values

/** A value that a state holds. */
interface StateValue
