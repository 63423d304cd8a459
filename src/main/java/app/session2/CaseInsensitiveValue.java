/*
 * Wraps a string as a key of type 1 whose equality ignores letter case, and whose hash is built so
 * that strings differing only in case, such as "Ab" and "aB", hash alike.
 */
package app.session2;

public final class CaseInsensitiveValue implements ValueKey {
    public final String value;

    public CaseInsensitiveValue(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // When obj is not a CaseInsensitiveValue, this falls back to Object identity.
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
        int h = 0;
        for (int i = 0; i < this.value.length(); ) {
            int cp = this.value.codePointAt(i);
            // Upper-then-lower folding maps either case of a letter to the same code point before
            // mixing it into the usual 31-multiplier hash.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }
}
