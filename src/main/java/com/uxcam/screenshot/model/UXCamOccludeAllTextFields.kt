package com.uxcam.screenshot.model

/** Hides every text field on the screens it applies to. */
data class UXCamOccludeAllTextFields(
    override val screens: List<String> = emptyList(),
    override val excludeMentionedScreens: Boolean = false,
    override val isWithoutGesture: Boolean = false,
) : UXCamOcclusion
