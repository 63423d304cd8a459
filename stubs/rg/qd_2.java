// Stand-in for the Kotlin standard library's Result helpers (kotlin.ResultKt) under the obfuscated
// name the code calls: d(error) is a failed Result's boxed value, as createFailure makes it.
package rg;

public final class qd_2 {
    private qd_2() {
    }

    public static Object d(Throwable error) {
        return kotlin.ResultKt.createFailure(error);
    }
}
