/*
 * Bridges the boxed getValue and setValue to f3_2's int read j and write k, so callers can use the
 * generic State API.
 */
package androidx.compose.runtime;

public interface MutableIntState extends StateDelegate, State {

    // State
    @Override
    default Object getValue() {
        return ((f3_2) this).j();
    }

    // StateDelegate
    @Override
    default void setValue(Object obj) {
        // intValue truncates, so Double 2.9 is written as 2 and -2.9 as -2.
        int intValue = ((Number) obj).intValue();
        ((f3_2) this).k(intValue);
    }
}
