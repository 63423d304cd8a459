/*
 * Holds one shared instance that groups CONTAINS and NOT_CONTAINS as a set, passed to the base
 * with kind 4.
 */
package app.session2;

import java.util.Set;

import androidx.datastore.preferences.protobuf.l_2;

public final class ContainsOperators extends l_2 {
    public static final ContainsOperators CONTAINS_OPERATORS = new ContainsOperators(fs.CollectionBuilders.L(new FilterOperator[]{FilterOperator.CONTAINS, FilterOperator.NOT_CONTAINS}), 4);

    public ContainsOperators(Set<FilterOperator> operators, int kind) {
        super(operators, kind);
    }
}
