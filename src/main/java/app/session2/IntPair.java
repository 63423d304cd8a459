/*
 * Immutable pair of ints compared by value, so it can serve as a map or set key.
 */
package app.session2;

public final class IntPair {

    public final int first;
    public final int second;

    public IntPair(int i, int i2) {
        this.first = i;
        this.second = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (IntPair.class != obj.getClass()) {
            return false;
        }
        IntPair intPair = (IntPair) obj;
        return this.second == intPair.second && this.first == intPair.first;
    }

    /**
     * Combines second and then first, so (1, 2) hashes to (2 + 31) * 31 + 1 = 1024.
     */
    public final int hashCode() {
        return ((this.second + 31) * 31) + this.first;
    }
}
