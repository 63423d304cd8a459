package androidx.compose.runtime;

import java.util.Arrays;

/**
 * A growable list of ints: {@code a} appends, {@code b} is the size and {@code b()} the contents.
 */
public final class GrowableIntList {
    public int b;
    private int[] content;

    public GrowableIntList(int initialCapacity, boolean unused) {
        content = new int[Math.max(initialCapacity, 1)];
    }

    public void a(int value) {
        if (b == content.length) {
            content = Arrays.copyOf(content, content.length * 2);
        }
        content[b++] = value;
    }

    public int[] b() {
        return Arrays.copyOf(content, b);
    }
}
