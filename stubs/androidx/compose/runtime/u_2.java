// Stand-in for Compose runtime's error helper (named u_2 in the code).
package androidx.compose.runtime;

public final class u_2 {
    private u_2() {
    }

    /** Always throws IllegalStateException with the message. */
    public static void d(String message) {
        throw new IllegalStateException(message);
    }
}
