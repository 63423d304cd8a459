// Stand-in for Sentry's client report key (named c_2 in the code): a discard reason and a data category.
package io.sentry.clientreport;

import java.util.Objects;

public final class c_2 {
    public final String a;
    public final String b;

    public c_2(String reason, String category) {
        this.a = reason;
        this.b = category;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof c_2)) return false;
        c_2 key = (c_2) other;
        return Objects.equals(a, key.a) && Objects.equals(b, key.b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }
}
