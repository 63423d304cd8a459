package outcomes

/** A worker's result that asks for the work to be run again later. */
class RetryOutcome {
    override fun equals(other: Any?): Boolean = other is RetryOutcome

    override fun hashCode(): Int = RetryOutcome::class.java.name.hashCode()

    override fun toString(): String = "Retry {}"
}
