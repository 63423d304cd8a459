package functions

/** Gives a value each time it is called, under the name the layout code uses. */
typealias ValueProvider = () -> Any?
