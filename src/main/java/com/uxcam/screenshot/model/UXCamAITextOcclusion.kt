/*
 * Immutable AI text occlusion setting holding a language, exposing its private screen list and
 * gesture flag through the occlusion interface.
 */
package com.uxcam.screenshot.model

import zo.Language

class UXCamAITextOcclusion private constructor(
    private val withoutGesture: Boolean,
    private val toScreens: List<String>,
    override val excludeMentionedScreens: Boolean,
    val language: Language
) : UXCamOcclusion {
    override val screens: List<String>
        get() = toScreens

    override val isWithoutGesture: Boolean
        get() = withoutGesture
}
