package screen

/** A screen action as the log names it: the action and its details. */
class ScreenAction(@JvmField val name: String?, @JvmField val details: String?)
