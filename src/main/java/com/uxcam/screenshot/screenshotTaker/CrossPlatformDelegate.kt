package com.uxcam.screenshot.screenshotTaker

import com.uxcam.screenshot.model.UXCamOcclusionRect

/**
 * Holds the cross-platform layer's rect listener. Rects given through [occludeRectsOnNextFrame]
 * wait for the next captured frame, which takes them once.
 */
open class CrossPlatformDelegate {
    var listener: OcclusionRectRequestListener? = null

    fun occludeRectsOnNextFrame(rects: List<UXCamOcclusionRect>) {
        val current = listener as? NextFrameRects ?: NextFrameRects().also { listener = it }
        current.add(rects)
    }
}
