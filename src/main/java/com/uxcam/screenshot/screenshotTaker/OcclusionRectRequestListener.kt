package com.uxcam.screenshot.screenshotTaker

import ax.OcclusionRectsCallback
import com.uxcam.screenshot.model.UXCamOcclusionRect

/** Hands the capture the rects that a cross-platform layer wants hidden on the frame being taken. */
interface OcclusionRectRequestListener {
    /** Takes the rects that are pending for the frame being captured. */
    fun processOcclusionRectsForCurrentFrame()

    val occlusionRectsForCurrentFrame: List<UXCamOcclusionRect>

    fun requestOcclusionRects(callback: OcclusionRectsCallback)
}
