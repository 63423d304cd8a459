/*
 * Holds one skip reason; the text form prints Skipped rather than the class name.
 */
package app.session2

internal class Skipped2(val reason: SkipReason) : AbstractPlaceholder() {
    override fun toString(): String {
        return """Skipped(reason=$reason)"""
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Skipped2) return false

        // Reasons are compared by reference, not through equals.
        if (reason !== other.reason) return false

        return true
    }
}
