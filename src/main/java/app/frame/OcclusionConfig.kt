/*
 * Holds occlusion settings with defaults: red mask colour, AI text occlusion off, GPU blur on, and
 * keyboard overlay masking on via insets with animated mode, 8 ms maximum animation and slide
 * protection. BlurOcclusionJob reads useGPUBlur, and text occlusion paints with occlusionColor.
 */
package app.frame

import android.graphics.Color
import app.keyboard.KeyboardOverlayConfig
import app.keyboard.KeyboardOverlayMaskingMode
import app.keyboard.KeyboardOverlayMaskingStrategy

data class OcclusionConfig(
    val occlusionColor: Int = Color.RED,
    val enableAITextOcclusion: Boolean = false,
    val useGPUBlur: Boolean = true,
    val enableKeyboardOverlay: Boolean = true,
    val keyboardOverlayConfig: KeyboardOverlayConfig = KeyboardOverlayConfig(
        keyboardOverlayMaskingStrategy = KeyboardOverlayMaskingStrategy.INSETS,
        keyboardOverlayMaskingMode = KeyboardOverlayMaskingMode.ANIMATED,
        maxAnimationDurationMs = 8L,
        slideProtectionEnabled = true,
    ),
) {
    /** The occlusion colour, as the occlusion manager's mask paint reads it. */
    val maskColor: Int get() = occlusionColor
}
