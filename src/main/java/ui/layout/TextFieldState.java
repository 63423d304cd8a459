/*
 * Holds the state of one text field. Most of it lives in state objects created through the Compose
 * runtime: focus, constraints, pointer, handle mode, visibility, selection, enabled, pressed and
 * dragging flags, and two offset ranges. Plain fields hold the input session, the layout node, the
 * visible text and the value-change callback. The constructor seeds everything: empty text with an
 * unspecified range, false flags except enabled, handle mode None, and IGNORE_CHANGE as the
 * callback. The getters read the state objects back, and the two setters replace the offset
 * ranges.
 */
package ui.layout;

import androidx.compose.runtime.i3_2;

import editing.EditBuffer;
import editing.InputSession;
import editing.TextStyleHolder;

import graphics.Colors;
import graphics.PaintFactory;

import keyboard.TextMeasurer;

import kotlin.jvm.functions.Function1;

import measure.LayoutNode;

import paint.HighlightPaint;

import processing.ChannelReply;

import text.Range;
import text.StyledText;
import text.StyledTexts;

import units.Dimension;

public final class TextFieldState {

    public InputSession inputSession;
    public LayoutNode layoutNode;
    public StyledText visualText;
    public TextOwner textStyle;

    public final androidx.compose.runtime.b2 inputScope;
    public final TextMeasurer measurer;
    private final ChannelReply layoutState;

    public final androidx.compose.runtime.k1_2 focusedState;
    public final androidx.compose.runtime.k1_2 constraintsState;
    public final androidx.compose.runtime.k1_2 pointerState;
    public final androidx.compose.runtime.k1_2 handleMode;
    public final androidx.compose.runtime.k1_2 hasFocusState;
    public final androidx.compose.runtime.k1_2 visibleState;
    public final androidx.compose.runtime.k1_2 selectionVisibleState;
    public final androidx.compose.runtime.k1_2 hasSelectionState;

    public boolean isReady;

    public final androidx.compose.runtime.k1_2 enabledState;
    public final PreferenceStore scrollManager;
    public final androidx.compose.runtime.k1_2 pressedState;
    public final androidx.compose.runtime.k1_2 draggingState;

    public Function1 onValueChange;

    public final CombinedPointerHandler pointerHandler;
    public final CombinedPointerHandler dragHandler;

    public final HighlightPaint dispatcher;

    public long cursorOffset;

    public final androidx.compose.runtime.k1_2 offsetState;
    public final androidx.compose.runtime.k1_2 endOffsetState;

    public TextFieldState(TextOwner layoutCache, androidx.compose.runtime.b2 inputScope,
                          TextMeasurer textCoordinator) {
        this.textStyle = layoutCache;
        this.inputScope = inputScope;
        this.measurer = textCoordinator;
        // The layout state starts with a TextStyleHolder over empty text and an unspecified range,
        // and its EditBuffer is built from the same text and that holder's selection.
        ChannelReply layoutState2 = new ChannelReply(12);
        StyledText emptyText = StyledTexts.EMPTY;
        long sp = Range.UNSPECIFIED;
        TextStyleHolder state = new TextStyleHolder(emptyText, sp, null);
        layoutState2.value = state;
        layoutState2.buffer = new EditBuffer(emptyText, state.selection);
        this.layoutState = layoutState2;

        Boolean off = Boolean.FALSE;
        this.focusedState = androidx.compose.runtime.y_2.x(off);
        this.constraintsState = androidx.compose.runtime.y_2.x(new Dimension(0));
        this.pointerState = androidx.compose.runtime.y_2.x(null);
        this.handleMode = androidx.compose.runtime.y_2.x(HandleKind.None);
        this.hasFocusState = androidx.compose.runtime.y_2.x(off);
        this.visibleState = androidx.compose.runtime.y_2.x(off);
        this.selectionVisibleState = androidx.compose.runtime.y_2.x(off);
        this.hasSelectionState = androidx.compose.runtime.y_2.x(off);
        this.isReady = true;
        this.enabledState = androidx.compose.runtime.y_2.x(Boolean.TRUE);
        this.scrollManager = new PreferenceStore(textCoordinator);
        this.pressedState = androidx.compose.runtime.y_2.x(off);
        this.draggingState = androidx.compose.runtime.y_2.x(off);
        this.onValueChange = SharedLambdas.IGNORE_CHANGE;

        this.pointerHandler = new CombinedPointerHandler(this, 3);
        this.dragHandler = new CombinedPointerHandler(this, 2);

        this.dispatcher = PaintFactory.create();
        this.cursorOffset = Colors.UNSPECIFIED;

        this.offsetState = androidx.compose.runtime.y_2.x(new Range(sp));
        this.endOffsetState = androidx.compose.runtime.y_2.x(new Range(sp));
    }

    public final HandleKind getHandleMode() {
        return (HandleKind) ((i3_2) handleMode).getValue();
    }

    public final boolean isFocused() {
        return (Boolean) ((i3_2) focusedState).getValue();
    }

    /**
     * Returns the node only while it reports being attached, so callers get null both before a
     * node is set and once it is no longer attached.
     */
    public final LayoutNode getAttachedLayoutNode() {
        LayoutNode node = this.layoutNode;
        if (node != null && node.isAttached()) {
            return node;
        }
        return null;
    }

    public final PointerState getPointerState() {
        return (PointerState) ((i3_2) pointerState).getValue();
    }

    /**
     * Wraps the packed long in a new Range before storing it, in the same form the constructor
     * uses to seed both offset states.
     */
    public final void setEndOffset(long value) {
        ((i3_2) endOffsetState).setValue(new Range(value));
    }

    public final void setStartOffset(long value) {
        ((i3_2) offsetState).setValue(new Range(value));
    }

}
