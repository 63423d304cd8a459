package app.session2;

/**
 * Hash steps for value types; HashUtil holds the same two steps.
 */
final class HashHelper {
    private HashHelper() {
    }

    static int hashInt(int hash, int value) {
        return com.stripe.android.common.ui.b.c(hash, value, 31);
    }

    static int hashLong(int hash, long value) {
        return com.stripe.android.common.ui.b.e(value, hash, 31);
    }

    static int hashBoolean(int hash, boolean value) {
        return com.stripe.android.common.ui.b.d(hash, 31, value);
    }
}
