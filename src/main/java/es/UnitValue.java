package es;

/** Kotlin's Unit, the value a function returns when it returns nothing. */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
