// Stand-in for a block of statements of the measurement interpreter (named d_2 in the code):
// i() iterates the statement indexes, k(index) gives the statement.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class d_2 implements n {
    private final List<n> statements;

    public d_2(List<n> statements) {
        this.statements = statements;
    }

    public Iterator<Integer> i() {
        List<Integer> indexes = new ArrayList<>();
        for (int index = 0; index < statements.size(); index++) {
            indexes.add(index);
        }
        return indexes.iterator();
    }

    public n k(int index) {
        return statements.get(index);
    }
}
