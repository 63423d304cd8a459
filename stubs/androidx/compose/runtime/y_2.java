// Stand-in for Compose runtime's top-level functions under an obfuscated name (runtime, an AAR):
// only those the code calls.
package androidx.compose.runtime;

public final class y_2 {
    /** The scope DisposableEffect blocks run in. */
    public static final DisposableEffectScope b = new DisposableEffectScope();

    private y_2() {
    }

    /** The changed flags a restarted composable is called with (updateChangedFlags). */
    public static int F(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** mutableIntStateOf. */
    public static j1_2 u(int value) {
        return new j1_2(value);
    }

    /** mutableStateOf with structural equality. */
    public static <T> i3_2<T> x(T value) {
        return new i3_2<>(value);
    }
}
