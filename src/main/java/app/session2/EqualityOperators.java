/*
 * Holds one shared instance that groups EQUALS and NOT_EQUALS as a set, passed to the base with
 * kind 3.
 */
package app.session2;

import java.util.Set;

import androidx.datastore.preferences.protobuf.l_2;

public final class EqualityOperators extends l_2 {
    public static final EqualityOperators EQUALITY_OPERATORS = new EqualityOperators(fs.CollectionBuilders.L(new FilterOperator[]{FilterOperator.EQUALS, FilterOperator.NOT_EQUALS}), 3);

    public EqualityOperators(Set set, int kind) {
        super(set, kind);
    }
}
