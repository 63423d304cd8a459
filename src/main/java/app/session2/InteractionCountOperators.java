package app.session2;

import java.util.Set;

import androidx.datastore.preferences.protobuf.l_2;

public final class InteractionCountOperators extends l_2 {
    /**
     * Shared set of the seven equality and ordering operators, including BETWEEN, passed with kind
     * 1.
     */
    public static final InteractionCountOperators COMPARISON_OPERATORS = new InteractionCountOperators(fs.CollectionBuilders.L(new FilterOperator[]{FilterOperator.EQUALS, FilterOperator.NOT_EQUALS, FilterOperator.GT, FilterOperator.GTEQ, FilterOperator.LT, FilterOperator.LTEQ, FilterOperator.BETWEEN}), 1);

    public InteractionCountOperators(Set set, int kind) {
        super(set, kind);
    }
}
