package app.session2;

import java.util.Set;

public final class ComparisonOperators extends androidx.datastore.preferences.protobuf.l_2 {
    /**
     * Shared instance holding the seven comparison operators, BETWEEN included, passed with kind
     * 2.
     */
    public static final ComparisonOperators COMPARISON = new ComparisonOperators(fs.CollectionBuilders.L(new FilterOperator[]{FilterOperator.EQUALS, FilterOperator.NOT_EQUALS, FilterOperator.GT, FilterOperator.GTEQ, FilterOperator.LT, FilterOperator.LTEQ, FilterOperator.BETWEEN}), 2);

    /** The same set under the name the filter parser reads for the "duration" attribute. */
    public static final ComparisonOperators DURATION_OPERATORS = COMPARISON;

    public ComparisonOperators(Set<? extends FilterOperator> set, int kind) {
        super(set, kind);
    }
}
