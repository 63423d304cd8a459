package app.support2;

public abstract class HashCodes {
  public static int mixHash(int hash) {
    // Murmur3 32-bit mixing step: multiply by 0xcc9e2d51, rotate left 15, then multiply by
    // 0x1b873593. The casts keep only the low 32 bits.
    return (int) (Integer.rotateLeft((int) (hash * 0xcc9e2d51L), 15) * 0x1b873593L);
  }

  /** Callers pass the value first: combine(value, hash) is combineHashes(hash, value). */
  public static int combine(int value, int hash) {
    return combineHashes(hash, value);
  }

  public static int combineHashes(int hash, int value) {
    return com.stripe.android.common.ui.b.c(hash, value, 31);
  }
}
