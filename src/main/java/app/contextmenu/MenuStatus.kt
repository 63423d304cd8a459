package app.contextmenu

/** What the context menu shows. */
interface MenuStatus

/** The menu is closed: its state starts here and returns here on a reset. */
data object IdleState : MenuStatus

/** The status a new [ContextMenuState] starts in. */
typealias ActivityRecorder = IdleState
