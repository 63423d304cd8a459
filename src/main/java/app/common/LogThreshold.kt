package app.common

/**
 * A value paired with what it maps to (a threshold and its level, a file type and its name).
 */
data class LogThreshold<A, B>(val first: A, val second: B)
