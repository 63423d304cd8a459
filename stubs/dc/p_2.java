// Stand-in for the Amplitude SDK's Utils (named dc.p_2 in the code).
package dc;

public final class p_2 {
    private p_2() {
    }

    /** Whether s is null or empty. */
    public static boolean c(String s) {
        return s == null || s.isEmpty();
    }
}
