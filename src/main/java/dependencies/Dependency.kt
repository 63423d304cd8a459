package dependencies

/** A component another component depends on. */
interface Dependency
