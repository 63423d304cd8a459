package interaction

/** A source of user interactions (presses, drags, focus) that components report to. */
interface InteractionTracker
