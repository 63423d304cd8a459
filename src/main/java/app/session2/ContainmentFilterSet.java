/*
 * Supplies one shared filter set whose operators, CONTAINS and NOT_CONTAINS, are collected by
 * CollectionBuilders.L and passed with the value 5 to the l_2 base.
 */
package app.session2;

import java.util.Set;

public final class ContainmentFilterSet extends androidx.datastore.preferences.protobuf.l_2 {
    public static final ContainmentFilterSet CONTAINMENT_FILTER = new ContainmentFilterSet(fs.CollectionBuilders.L(new FilterOperator[]{FilterOperator.CONTAINS, FilterOperator.NOT_CONTAINS}), 5);

    public ContainmentFilterSet(final Set set, final int n) {
        super(set, n);
    }
}
