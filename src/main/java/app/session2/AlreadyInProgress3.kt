/*
 * Carries one session state as trigger; its text form prints AlreadyInProgress, and equality and
 * hashing use only the trigger.
 */
package app.session2

internal class AlreadyInProgress3(
    val trigger: SessionState
) : AbstractPlaceholder() {
    override fun toString(): String {
        return """AlreadyInProgress(trigger=$trigger)"""
    }

    override fun hashCode(): Int {
        return trigger.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlreadyInProgress3) return false

        // The trigger is compared with equals, not by reference.
        if (trigger != other.trigger) return false

        return true
    }
}
