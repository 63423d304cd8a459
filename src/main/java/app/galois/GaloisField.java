/*
 * Arithmetic in a binary field whose size is a power of two, using exponent and log tables built
 * once in the constructor. multiply turns a product into a sum of logs. GenericGFPoly reads the
 * tables and the zero polynomial through the short getters.
 */
package app.galois;

public final class GaloisField
{
    public final int size;
    public final int[] expTable;
    public final GenericGFPoly zero;
    public final int[] logTable;
    public final int generatorBase;
    public final int primitive;

    public GaloisField(int aPrimitive, int aSize, int aB) {
        this.primitive = aPrimitive;
        this.size = aSize;
        this.generatorBase = aB;
        this.expTable = new int[aSize];
        this.logTable = new int[aSize];
        int x = 1;
        for (int i = 0; i < aSize; i++) {
            this.expTable[i] = x;
            x *= 2;
            // Doubling past the size reduces by the primitive polynomial. In FIELD_16 (19), the
            // sequence 1, 2, 4, 8 reaches 16, and 16 ^ 19 = 3 masked stays 3, so expTable[4] = 3.
            if (x >= aSize) {
                x ^= aPrimitive;
                x &= aSize - 1;
            }
        }
        for (int i = 0; i < aSize - 1; i++) {
            // Only size-1 entries are filled, and logTable[0] is left at 0, so a zero argument
            // must be handled before any lookup, as multiply does.
            this.logTable[this.expTable[i]] = i;
        }
        zero = new GenericGFPoly(this, new int[] { 0 });
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        final int[] logTable = this.logTable;
        int s = logTable[a];
        int y = logTable[b];
        int x = (s + y);
        // Reducing modulo size-1 keeps the index inside the table. In GF(16), 8 times 8 is log 3 +
        // log 3 = 6, and expTable[6] = 12.
        x %= size - 1;
        return expTable[x];
    }

    // The members under the names the Reed-Solomon encoder (PlatformBridge kind 10) uses.
    public final int[] getA() {
        return expTable;
    }

    public final int[] getB_3() {
        return logTable;
    }

    public final GenericGFPoly getC() {
        return zero;
    }

    public final int getD() {
        return size;
    }

    public final int getF() {
        return generatorBase;
    }

    public final int a(int a, int b) {
        return multiply(a, b);
    }

    @Override
    public final String toString() {
        // The primitive is printed in hex, for example GF(0x13,16) for FIELD_16.
        return "GF(0x"
                + Integer.toHexString(primitive)
                + ',' + size + ')';
    }

    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_256 = new GaloisField((0x11d), 256, 0);
    public static final GaloisField FIELD_256_PRIMITIVE_301 = new GaloisField(301, 256, 1);
}
