// Stand-in for Okio's hex digit decoding (named b in the code).
package ou;

public final class b {
    private b() {
    }

    public static int a(char c) {
        int digit = Character.digit(c, 16);
        if (digit < 0) {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return digit;
    }
}
