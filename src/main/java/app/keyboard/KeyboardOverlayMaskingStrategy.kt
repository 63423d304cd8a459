package app.keyboard

/**
 * Where the keyboard's area comes from: the window's IME insets, or the change of the decor view's
 * visible frame (where insets are off or unavailable).
 */
enum class KeyboardOverlayMaskingStrategy { INSETS, DECOR_DELTA }
