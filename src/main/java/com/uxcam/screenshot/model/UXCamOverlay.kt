package com.uxcam.screenshot.model

/** Covers the whole screen with one colour. */
data class UXCamOverlay(
    val color: Int,
    override val isWithoutGesture: Boolean = false,
    override val screens: List<String> = emptyList(),
    override val excludeMentionedScreens: Boolean = false,
) : UXCamOcclusion
