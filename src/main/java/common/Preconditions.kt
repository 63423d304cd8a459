package common

import checks.Checks

/** Argument checks. */
object Preconditions {
    /** Returns the reference, or throws NullPointerException if it is null (as [Checks.requireNonNull]). */
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T = Checks.requireNonNull(reference)
}
