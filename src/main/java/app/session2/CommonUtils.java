package app.session2;

/**
 * Hash steps of the value classes.
 */
final class CommonUtils {
    private CommonUtils() {
    }

    static int hashInts(int value, int hash) {
        return com.stripe.android.common.ui.b.c(hash, value, 31);
    }

    static int hashBoolean(int hash, boolean value) {
        return com.stripe.android.common.ui.b.d(hash, 31, value);
    }
}
