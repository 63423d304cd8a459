// Stand-in for Okio's range checks (named b in the code).
package nu;

public final class b {
    private b() {
    }

    /** Throws unless offset and count lie inside size. */
    public static void e(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
