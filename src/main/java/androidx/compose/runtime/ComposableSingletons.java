/*
 * The static initializer builds two LambdaHolder objects, one around each shared
 * ShouldExecuteLambda, with a fixed integer and false. Neither result is stored.
 */
package androidx.compose.runtime;

public abstract class ComposableSingletons {
    public static final int defaultTag = 0;

    static {
        ShouldExecuteLambda debugLambda = ShouldExecuteLambda.debugSkipper;
        new internals.LambdaHolder(954879418, debugLambda, false);
        ShouldExecuteLambda defaultLambda = ShouldExecuteLambda.defaultSkipper;
        new internals.LambdaHolder(1918065384, defaultLambda, false);
    }
}
