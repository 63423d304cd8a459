/*
 * Checks a session against one attribute criterion: either whether strings appear in the context's
 * events or screens, or how its duration or interaction count compares with integers. The two
 * public constructors pick the kind from the value type (Set<String> gives 0, IntArray gives 1).
 * Both delegate to the private primary constructor, so the init checks run for every instance and
 * a bad combination throws IllegalArgumentException at construction. matches reads the context
 * field picked by the attribute and applies the operator; getFilter and getPriority only expose
 * the attribute.
 */
package app.session2

import androidx.datastore.preferences.protobuf.l_2

// Attribute-based criteria
class AttributeCriterion private constructor(
    val kind: Int, // 0=Collection, 1=Numeric
    val attribute: l_2,
    val operator: FilterOperator,
    val expectedValues: Any, // Set<String> for Collection, IntArray for Numeric
) : ConfigSource {

    constructor(attribute: l_2, operator: FilterOperator, expectedValues: Set<String>) :
        this(0, attribute, operator, expectedValues)

    constructor(attribute: l_2, operator: FilterOperator, expectedValues: IntArray) :
        this(1, attribute, operator, expectedValues)

    /**
     * Priority is taken straight from the attribute, so criteria on equal attributes share it.
     */
    override fun getPriority(): Int = attribute.a

    /**
     * Runs once the primary constructor's properties are set. kind can only be 0 or 1 here, so the
     * else branch is the numeric case.
     */
    init {
        when (kind) {
            0 -> {
                if (attribute !is ContainsOperators && attribute !is ContainmentFilterSet) {
                    throw IllegalArgumentException("CollectionCriterion only supports Event and Screen attributes, got: ${attribute}")
                }
                val supportedOperators = listOf(FilterOperator.CONTAINS, FilterOperator.NOT_CONTAINS)
                if (operator !in supportedOperators) {
                    throw IllegalArgumentException(
                        "CollectionCriterion only supports CONTAINS and NOT_CONTAINS operators, got: ${operator}"
                    )
                }
                val expectedSet = (expectedValues as Set<*>)
                if (expectedSet.isEmpty()) {
                    throw IllegalArgumentException(
                        "Expected values cannot be empty for $operator operator"
                    )
                }
            }
            else -> {
                if (attribute !is ComparisonOperators && attribute !is InteractionCountOperators) {
                    throw IllegalArgumentException("NumericCriterion only supports Duration and InteractionCount attributes, got: ${attribute}")
                }
                // The allowed operators come from the attribute itself, read as a set, and are
                // checked before the number of values.
                val numSet = (attribute.b_3 as Set<*>)
                if (operator !in numSet) {
                    throw IllegalArgumentException(
                        "Operator $operator is not supported for attribute $attribute. Supported operators: $numSet"
                    )
                }
                val vals = (expectedValues as IntArray)
                when (operator) {
                    // BETWEEN needs a strictly increasing pair, so [2, 5] passes while [5, 5] or a
                    // single value throws; every other operator takes exactly one value.
                    FilterOperator.BETWEEN -> {
                        if (vals.size != 2) {
                            throw IllegalArgumentException(
                                "BETWEEN operator requires exactly 2 values, got: ${vals.size}"
                            )
                        }
                        if (vals[0] >= vals[1]) {
                            throw IllegalArgumentException(
                                "BETWEEN operator requires values[0] < values[1], got: [${vals[0]}, ${vals[1]}]"
                            )
                        }
                    }
                    else -> {
                        if (vals.size != 1) {
                            throw IllegalArgumentException(
                                "Operator $operator requires exactly 1 value, got: ${vals.size}"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getFilter(): l_2 = attribute

    override fun matches(context: app.session2.SessionFilterContext): Boolean {
        return when (kind) {
            0 -> {
                // The attribute must equal this exact constant, not just have its type. Any other
                // instance makes matches return false straight from the function.
                val isContains = attribute == ContainsOperators.CONTAINS_OPERATORS
                val elements = if (isContains) {
                    context.events
                } else {
                    val isScreen = attribute == ContainmentFilterSet.CONTAINMENT_FILTER
                    if (isScreen) context.screens else return false
                }
                // True as soon as one expected value is present
                val containsAny = (expectedValues as Set<*>).any { (it as String) in elements }
                // With expected {"a", "b"} and elements holding only "b", containsAny is true, so
                // CONTAINS matches and NOT_CONTAINS does not.
                when (operator) {
                    FilterOperator.CONTAINS -> containsAny
                    FilterOperator.NOT_CONTAINS -> !containsAny
                    else -> false
                }
            }
            else -> {
                // Picks the duration or the interaction count by equality with one constant; any
                // other attribute returns false.
                val isDuration = attribute == ComparisonOperators.COMPARISON
                val value = if (isDuration) {
                    context.duration
                } else {
                    val isIntCount = attribute == InteractionCountOperators.COMPARISON_OPERATORS
                    if (isIntCount) context.interactionCount else return false
                }
                val expected = expectedValues as IntArray
                when (operator) {
                    FilterOperator.EQUALS -> value == expected[0]
                    FilterOperator.NOT_EQUALS -> value != expected[0]
                    FilterOperator.GT -> value > expected[0]
                    FilterOperator.GTEQ -> value >= expected[0]
                    FilterOperator.LT -> value < expected[0]
                    FilterOperator.LTEQ -> value <= expected[0]
                    // Both bounds are excluded: with [2, 5], a value of 3 matches but 2 and 5 do
                    // not.
                    FilterOperator.BETWEEN -> value > expected[0] && value < expected[1]
                    else -> false
                }
            }
        }
    }
}
