package checks

/** The checks, under the name the dispatcher's callers use. */
typealias Preconditions = Checks
