// Stand-in for Sentry's object reader (named i1_2 in the code): b_3 is its JSON reader.
package io.sentry;

public class i1_2 {
    public final Object b_3;

    public i1_2(Object reader) {
        this.b_3 = reader;
    }
}
