package app.support2;

import sun.misc.Unsafe;

/**
 * Compare-and-swap of an object field through Unsafe.
 */
public final class UnsafeCas {
    private UnsafeCas() {
    }

    /** Sets the field at offset to update if it holds expected; retries a spurious failure. */
    public static boolean compareAndSwap(Unsafe unsafe, Object target, long offset, Object expected, Object update) {
        while (!unsafe.compareAndSwapObject(target, offset, expected, update)) {
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
        return true;
    }
}
