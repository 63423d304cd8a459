package insets

import app.keyboard.KeyboardOverlayConfig
import app.keyboard.KeyboardOverlayMaskingMode
import app.keyboard.KeyboardOverlayMaskingStrategy

/** Where the keyboard's area is read from (the occlusion manager's name for the masking strategy). */
typealias OverlayMode = KeyboardOverlayMaskingStrategy

/** How the keyboard mask follows the keyboard (the occlusion manager's name for the masking mode). */
typealias OverlayAnimation = KeyboardOverlayMaskingMode

/** The keyboard overlay config, built under the names the occlusion manager gives its fields. */
fun OverlayPolicy(
    mode: OverlayMode,
    animation: OverlayAnimation,
    animationDurationMs: Long,
    matchKeyboardPadding: Boolean,
): KeyboardOverlayConfig = KeyboardOverlayConfig(
    keyboardOverlayMaskingStrategy = mode,
    keyboardOverlayMaskingMode = animation,
    maxAnimationDurationMs = animationDurationMs,
    slideProtectionEnabled = matchKeyboardPadding,
)
