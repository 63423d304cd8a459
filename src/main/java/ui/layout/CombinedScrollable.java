/*
 * Wraps a scrollable so that progress, delta consumption and scroll runs all come straight from
 * the wrapped object. The two can-scroll answers instead come from state objects that are built
 * once from ScrollCheck instances over a DraggableState.
 */
package ui.layout;

import fn.Callback2;

import gestures.ScrollPriority;

import scroll.ValueKey;

import suspend.SuspendFrame;

public final class CombinedScrollable implements ValueKey {

    public final ValueKey delegate;
    public final androidx.compose.runtime.k0_2 canScrollForward;
    public final androidx.compose.runtime.k0_2 canScrollBackward;

    public CombinedScrollable(ValueKey wrapper, DraggableState state) {
        this.delegate = wrapper;
        // Both flags use the same state, with 1 for forward and 0 for backward, and each canScroll
        // call reads the value as a Boolean.
        this.canScrollForward = androidx.compose.runtime.y_2.o(new ScrollCheck(state, 1));
        this.canScrollBackward = androidx.compose.runtime.y_2.o(new ScrollCheck(state, 0));
    }

    @Override
    public final boolean isInProgress() {
        return delegate.isInProgress();
    }

    @Override
    public final float consumeDelta(float delta) {
        return delegate.consumeDelta(delta);
    }

    @Override
    public final Object runScroll(ScrollPriority priority, Callback2 block, SuspendFrame frame) {
        return delegate.runScroll(priority, block, frame);
    }

    @Override
    public final boolean canScrollAhead() {
        return (Boolean) canScrollForward.getValue();
    }

    @Override
    public final boolean canScrollBack() {
        return (Boolean) canScrollBackward.getValue();
    }
}
