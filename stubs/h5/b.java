// Stand-in for androidx.core's Insets (named b in the code): c copies the platform's insets.
package h5;

public final class b {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    private b(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }

    public static b c(android.graphics.Insets insets) {
        return new b(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public String toString() {
        return "Insets{left=" + a + ", top=" + b + ", right=" + c + ", bottom=" + d + "}";
    }
}
