package com.uxcam.screenshot.model

/** Blurs the whole screen; blurRadius is in dp. */
data class UXCamBlur(
    val blurRadius: Int,
    override val isWithoutGesture: Boolean = false,
    override val screens: List<String> = emptyList(),
    override val excludeMentionedScreens: Boolean = false,
) : UXCamOcclusion
