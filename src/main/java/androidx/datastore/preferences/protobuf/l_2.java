// The base of the session recorder's session filters, under the obfuscated name l_2: a filter
// attribute with the set of operators it supports (b_3) and its rank (a).
package androidx.datastore.preferences.protobuf;

import java.util.Set;

public abstract class l_2 {
    public final Set b_3;
    public final int a;

    protected l_2(Set operators, int rank) {
        this.b_3 = operators;
        this.a = rank;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
