package internals;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** A composable lambda kept under its group key; the runtime's composable lambda does the work. */
public final class LambdaHolder {
    public final ComposableLambda lambda;

    public LambdaHolder(int key, Object block, boolean tracked) {
        this.lambda = ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }
}
