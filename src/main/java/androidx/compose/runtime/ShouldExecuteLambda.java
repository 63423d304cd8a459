/*
 * A composable body that only asks the Composer whether to run and, when told not to, skips to the
 * end of its group.
 */
package androidx.compose.runtime;

import base.UnitValue;
import functions.BinaryFunction;

public final class ShouldExecuteLambda implements BinaryFunction {
    /**
     * The kind only selects a switch branch. Both branches hold the same logic, so defaultSkipper
     * and debugSkipper differ only in identity.
     */
    public static final ShouldExecuteLambda defaultSkipper = new ShouldExecuteLambda(0);
    public static final ShouldExecuteLambda debugSkipper = new ShouldExecuteLambda(1);
    public final int kind;

    public ShouldExecuteLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object value) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int flags = ((Number) value).intValue();
                // The low two bits decide the arguments. Flags 2 gives false and 0, flags 3 gives
                // true and 1, and flags 0 gives true and 0.
                if (composer.shouldExecute((flags & 3) != 2, 1 & flags)) {
                    return UnitValue.INSTANCE;
                }
                // Runs only when shouldExecute returns false, skipping the rest of the group.
                composer.skipToGroupEnd();
                return UnitValue.INSTANCE;
            default:
                Composer otherComposer = (Composer) obj;
                int otherFlags = ((Number) value).intValue();
                if (otherComposer.shouldExecute((otherFlags & 3) != 2, 1 & otherFlags)) {
                    return UnitValue.INSTANCE;
                }
                otherComposer.skipToGroupEnd();
                return UnitValue.INSTANCE;
        }
    }
}
