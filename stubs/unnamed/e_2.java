// Stand-in for Kotlin's string intrinsics (named e_2 in the code): j joins two values as text.
package unnamed;

public final class e_2 {
    private e_2() {
    }

    public static String j(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
