package focus

/** The focus state of a focus target: it has the focus, a node under it has it, it holds it, or it has none. */
enum class FocusState {
    Active,
    ActiveParent,
    Captured,
    Inactive
}
