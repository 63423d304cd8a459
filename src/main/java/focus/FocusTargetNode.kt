package focus

import node.ModifierNode

/** A focus target in a modifier chain (kind 0x400): its focus state, and whether it can take the focus. */
class FocusTargetNode(private var focusState: FocusState = FocusState.Inactive, var canFocus: Boolean = true) : ModifierNode(0x400) {
    fun getFocusState(): FocusState = focusState

    /** Re-reads whether the target can take the focus; one that no longer can gives its focus up. */
    fun invalidateFocus() {
        if (!canFocus && focusState != FocusState.Inactive) {
            focusState = FocusState.Inactive
        }
    }
}
