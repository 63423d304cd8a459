package app.screen

/** The current screen's record that the action log's tracker reads; [kind] says which holder it is. */
class ScreenInfo(val kind: Int) {
    var name: String = ""
}
