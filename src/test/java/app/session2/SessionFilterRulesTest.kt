package app.session2

import org.junit.Assert.assertEquals
import org.junit.Test

class SessionFilterRulesTest {
    private val rules = ParameterCollector(
        listOf(
            BooleanCriterion(true, FilterOperator.EQUALS),
            AttributeCriterion(ComparisonOperators.COMPARISON, FilterOperator.BETWEEN, intArrayOf(5, 10)),
            AttributeCriterion(ContainsOperators.CONTAINS_OPERATORS, FilterOperator.CONTAINS, setOf("buy"))
        )
    )

    @Test
    fun rulesKeepAMatchingSessionAndNameTheRulesAnotherMisses() {
        val kept = rules.validate(SessionFilterContext(7, 0, true, setOf("buy"), emptySet<String>()))
        assertEquals(ValidationResult(true, emptyList()), kept)

        // Duration 10 is outside BETWEEN's open range and the event is missing: both ranks are named.
        val dropped = rules.validate(SessionFilterContext(10, 0, true, setOf("view"), emptySet<String>()))
        assertEquals(ValidationResult(false, listOf(2, 4)), dropped)
    }

    @Test(expected = IllegalArgumentException::class)
    fun betweenNeedsRisingBounds() {
        AttributeCriterion(ComparisonOperators.COMPARISON, FilterOperator.BETWEEN, intArrayOf(10, 10))
    }
}
