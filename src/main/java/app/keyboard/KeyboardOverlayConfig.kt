package app.keyboard

/** How the keyboard is masked on frames: where its area is read from, and in which mode. */
data class KeyboardOverlayConfig(
    val keyboardOverlayMaskingStrategy: KeyboardOverlayMaskingStrategy,
    val keyboardOverlayMaskingMode: KeyboardOverlayMaskingMode,
    val maxAnimationDurationMs: Long,
    val slideProtectionEnabled: Boolean,
)
