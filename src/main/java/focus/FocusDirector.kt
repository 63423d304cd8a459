package focus

/** Moves the focus; [direction] is Compose's focus direction (1 next, 2 previous, 3 left, 4 right, 5 up, 6 down). */
interface FocusDirector {
    fun moveFocus(direction: Int): Boolean
}
