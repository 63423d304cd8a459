// Stand-in for AndroidX core's WindowInsetsCompat (named q1_2 in the code): a.g(types) gives the insets
// of those types, the largest side of each type whose bit is set.
package q5;

public class q1_2 {
    public final Impl a = new Impl();

    public static class Impl {
        public final java.util.Map<Integer, Insets> byType = new java.util.HashMap<>();

        public Insets g(int typeMask) {
            Insets result = new Insets(0, 0, 0, 0);
            for (java.util.Map.Entry<Integer, Insets> entry : byType.entrySet()) {
                if ((entry.getKey() & typeMask) != 0) {
                    Insets i = entry.getValue();
                    result = new Insets(Math.max(result.a, i.a), Math.max(result.b_3, i.b_3),
                            Math.max(result.c, i.c), Math.max(result.d, i.d));
                }
            }
            return result;
        }
    }

    /** Left (a), top (b_3), right (c) and bottom (d). */
    public static class Insets {
        public final int a, b_3, c, d;

        public Insets(int left, int top, int right, int bottom) {
            a = left;
            b_3 = top;
            c = right;
            d = bottom;
        }
    }
}
