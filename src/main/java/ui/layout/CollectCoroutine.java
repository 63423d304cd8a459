/*
 * A coroutine block that, when run in a scope, launches two child jobs in that scope with
 * StartMode.UNDISPATCHED: first a PressJob and then a DragJob, both given the same pointer scope
 * and physical-keys state. create makes a copy of the block bound to a scope, and invoke runs that
 * copy at once with the unit value. The block's result is whatever the second launch returns.
 */
package ui.layout;

import continuation.Resumable;

import core.UnitValue;

import coroutines.Launcher;
import coroutines.Scope;
import coroutines.StartMode;

import fn.Callback2;

import app.support2.ResultUtils;

import intrinsics.SuspendMarker;

import pointer.PointerScope;

import suspend.SuspendBlock;

public final class CollectCoroutine extends SuspendBlock implements Callback2 {

    public Object scope;
    public final PointerScope state;
    public final PhysicalKeysState handler;

    public CollectCoroutine(PointerScope pointerState, PhysicalKeysState physicalKeysState,
                            Resumable completion) {
        super(2, completion);
        this.state = pointerState;
        this.handler = physicalKeysState;
    }

    @Override
    public final Resumable create(Object obj,
                                  Resumable completion) {
        // A new copy per call keeps each run's scope apart from the block it was created from.
        CollectCoroutine parent = new CollectCoroutine(this.state, this.handler, completion);
        parent.scope = obj;
        return parent;
    }

    @Override
    public final Object invoke(Object value,
                               Object value2) {
        return ((CollectCoroutine) create((Scope) value,
                (Resumable) value2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        Scope coroutine = (Scope) scope;

        // The return value of this first launch is dropped; the press job is always launched
        // before the drag job.
        Launcher.launch(coroutine, null, StartMode.UNDISPATCHED, new PressJob(this.state,
                this.handler, null), 1);

        return Launcher.launch(coroutine, null, StartMode.UNDISPATCHED, new DragJob(this.state,
                this.handler, null), 1);

    }
}
