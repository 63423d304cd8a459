/*
 * Decides whether a session matches by comparing its crash flag with an expected value, under
 * either EQUALS or NOT_EQUALS. The filter and the priority both come from
 * EqualityOperators.EQUALITY_OPERATORS.
 */
package app.session2

import androidx.datastore.preferences.protobuf.l_2

internal class BooleanCriterion(
    private val expected: Boolean,
    private val operator: FilterOperator
) : ConfigSource {

    /**
     * Any other operator throws IllegalArgumentException at construction, so matches only ever
     * sees these two.
     */
    init {
        require(
            operator == FilterOperator.EQUALS ||
                    operator == FilterOperator.NOT_EQUALS
        ) {
            "BooleanCriterion only supports EQUALS and NOT_EQUALS operators, got: $operator"
        }
    }

    override fun getFilter(): l_2 = EqualityOperators.EQUALITY_OPERATORS

    override fun getPriority(): Int = EqualityOperators.EQUALITY_OPERATORS.a

    /**
     * For example, with expected false and NOT_EQUALS, a crashed session (true != false) matches.
     */
    override fun matches(context: SessionFilterContext): Boolean {
        val actual = context.isCrashed
        return when (operator) {
            FilterOperator.EQUALS -> actual == expected
            FilterOperator.NOT_EQUALS -> actual != expected
            else -> false
        }
    }
}
