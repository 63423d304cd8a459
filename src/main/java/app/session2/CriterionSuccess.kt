/*
 * A successful verification result that carries the criterion that matched.
 */
package app.session2

data class CriterionSuccess(
    val criterion: ConfigSource
) : VerifiedSession() {
    /**
     * Gives a shorter text than the generated data class toString.
     */
    override fun toString(): String = "Success(criterion=$criterion)"
}
