/*
 * One shared placement block that ignores its scope and returns Unit, so callers that place
 * nothing reuse one instance.
 */
package ui.layout;

/** Shared placement blocks; NO_PLACEMENT places nothing. */
public final class SharedLambdas implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public static final SharedLambdas NO_PLACEMENT = new SharedLambdas();

    private SharedLambdas() {
    }

    @Override
    public kotlin.Unit invoke(Object placementScope) {
        return kotlin.Unit.INSTANCE;
    }
}
