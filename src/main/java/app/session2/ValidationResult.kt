package app.session2

/**
 * The outcome of ParameterCollector.validate: whether every rule matched, and the priorities of those
 * that did not.
 */
data class ValidationResult(val isValid: Boolean, val failedPriorities: List<Any>)
