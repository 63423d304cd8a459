package app.support2

import o8.g_2

/**
 * Checks on interpreter scopes.
 */
object eb_2 {
    // A statement is evaluated only within a scope.
    @JvmStatic
    fun m(scope: g_2?) {
        requireNotNull(scope) { "Scope is required" }
    }
}
