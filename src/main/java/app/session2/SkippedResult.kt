/*
 * Cancel event for a skipped step, holding the caller's reason plus a fixed message and its
 * creation time. Equality compares all three fields, so two results with the same reason made in
 * different milliseconds are unequal.
 */
package app.session2

class SkippedResult(
    val reason: String
) : CancelEvent() {

    /**
     * Message explaining the skip reason.
     */
    val message: String? =
        "Precondition not met"

    /**
     * Creation time of this result in milliseconds.
     */
    val timestamp: Long =
        System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkippedResult) return false
        if (reason != other.reason) return false
        if (message != other.message) return false
        return timestamp == other.timestamp
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 31 at each step.
     */
    override fun hashCode(): Int {
        var result = reason.hashCode()
        result = result * 31 + (message?.hashCode() ?: 0)
        result = result * 31 + timestamp.hashCode()
        return result
    }

    override fun toString(): String =
        "Skipped(reason=$reason, message=$message, timestamp=$timestamp)"
}
