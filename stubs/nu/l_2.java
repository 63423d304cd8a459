// Stand-in for Okio's ByteString (named l_2 in the code): immutable bytes; c caches their UTF-8 text.
package nu;

import java.util.Arrays;

public class l_2 {
    public final byte[] a;
    public String c;

    public l_2(byte[] data) {
        this.a = data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof l_2 && Arrays.equals(a, ((l_2) other).a);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(a);
    }
}
