package hosts

/** Owns a piece of state. */
interface StateOwner
