/*
 * A two-argument suspend block that answers whether a RecomposerState is ShutDown. invoke builds a
 * fresh instance through create, which holds the state in the state field. It then runs
 * invokeSuspend on that instance with Unit, which returns the Boolean without suspending.
 */
package androidx.compose.runtime;

import base.UnitValue;
import app.support2.ResultUtils;
import functions.BinaryFunction;
import intrinsics.SuspendMarker;
import lambdas.SuspendBlock;

public final class ShutDownStateCollector extends SuspendBlock implements BinaryFunction {
    /**
     * Set by create before invokeSuspend reads it, so each call works on its own instance.
     */
    public Object state;

    @Override
    public final coroutine.Completion create(Object obj, coroutine.Completion continuation) {
        // Arity 2 matches the state and continuation that invoke receives.
        ShutDownStateCollector shutDownStateCollector = new ShutDownStateCollector(2, continuation);
        shutDownStateCollector.state = obj;
        return shutDownStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ShutDownStateCollector) create((RecomposerState) obj, (coroutine.Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        // The resumed value goes through ResultUtils.ensureSuccess before the state is compared.
        ResultUtils.ensureSuccess(obj);
        // True only for ShutDown: ShuttingDown and every other state give false.
        return Boolean.valueOf(((RecomposerState) this.state) == RecomposerState.ShutDown);
    }

    public ShutDownStateCollector(int arity, coroutine.Completion completion) {
        super(arity, completion);
    }
}
