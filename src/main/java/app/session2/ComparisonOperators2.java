/*
 * Holds one shared l_2 instance built from the seven comparison FilterOperator values with kind 1.
 */
package app.session2;

import java.util.Set;

import androidx.datastore.preferences.protobuf.l_2;

public final class ComparisonOperators2 extends l_2 {
    /**
     * The operator array goes through fs.l_2.L, whose result the constructor takes as a Set.
     */
    public static final ComparisonOperators2 COMPARISON_OPERATORS = new ComparisonOperators2(fs.l_2.L(new FilterOperator[]{FilterOperator.EQUALS, FilterOperator.NOT_EQUALS, FilterOperator.GT, FilterOperator.GTEQ, FilterOperator.LT, FilterOperator.LTEQ, FilterOperator.BETWEEN}), 1);

    public ComparisonOperators2(Set set, int kind) {
        super(set, kind);
    }
}
