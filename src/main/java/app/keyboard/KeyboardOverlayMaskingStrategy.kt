package app.keyboard

/** The keyboard's area comes from the window's IME insets. */
enum class KeyboardOverlayMaskingStrategy { INSETS }
