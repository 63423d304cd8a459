/*
 * String wrapper implementing ValueKey with type 1, whose equality ignores letter case.
 */
package app.session2;

public final class CaseInsensitiveValue implements ValueKey {
    public final String value;

    public CaseInsensitiveValue(String value) {
        this.value = value;
    }

    /**
     * Another CaseInsensitiveValue matches when the strings agree ignoring case, so "Eq" equals
     * "EQ"; any other object falls back to the inherited identity check.
     */
    @Override
    public final boolean equals(Object obj) {
        return ((obj instanceof CaseInsensitiveValue) && ((CaseInsensitiveValue) obj).value.equalsIgnoreCase(this.value)) || super.equals(obj);
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
