/*
 * Bridges the boxed getValue and setValue to d3_2's float read j and write k, so callers can use
 * the generic State API.
 */
package androidx.compose.runtime;

public interface MutableFloatState extends StateDelegate, State {
    @Override // State
    default Object getValue() {
        return ((d3_2) this).j();
    }

    @Override // StateDelegate
    default void setValue(Object obj) {
        // Any Number is accepted and narrowed: Integer 3 becomes 3.0f, and a non-Number argument
        // throws ClassCastException.
        float floatValue = ((Number) obj).floatValue();
        ((d3_2) this).k(floatValue);
    }
}
