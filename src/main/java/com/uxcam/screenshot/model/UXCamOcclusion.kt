package com.uxcam.screenshot.model

/** An occlusion the app sets for some or all screens. */
interface UXCamOcclusion {
    val screens: List<String>
    val excludeMentionedScreens: Boolean
    val isWithoutGesture: Boolean
}
