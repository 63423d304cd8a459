package tracking

/** A state that an effect keeps track of while it is in the composition. */
interface TrackedState
