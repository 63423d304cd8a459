package app.keyboard

/** The mask follows the keyboard while it slides in and out. */
enum class KeyboardOverlayMaskingMode { ANIMATED }
