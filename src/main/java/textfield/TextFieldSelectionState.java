package textfield;

import host.DefaultKeyboardController;

/** A text field's selection handles and the keyboard it shows while it is edited. */
public class TextFieldSelectionState {
    private HandleState handleState = HandleState.None;
    public DefaultKeyboardController keyboardController;

    public HandleState getHandleState() {
        return handleState;
    }

    public void setHandleState(HandleState handleState) {
        this.handleState = handleState;
    }
}
