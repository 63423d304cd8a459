package app.support2

import o8.InterpreterScope

/**
 * Checks on interpreter scopes.
 */
object InterpreterScopeChecks {
    // A statement is evaluated only within a scope.
    @JvmStatic
    fun m(scope: InterpreterScope?) {
        requireNotNull(scope) { "Scope is required" }
    }
}
