/*
 * Queues rects to hide and gives them to one frame only: processing moves the pending rects into
 * the current-frame list and empties the queue, so a later frame gets an empty list unless more
 * rects arrive.
 */
package com.uxcam.screenshot.screenshotTaker

import ax.OcclusionRectsCallback
import com.uxcam.screenshot.model.UXCamOcclusionRect

/** Rects queued for the next frame: the frame that processes them takes them, later frames get none. */
class NextFrameRects : OcclusionRectRequestListener {
    private val pending = ArrayList<UXCamOcclusionRect>()

    @Volatile
    override var occlusionRectsForCurrentFrame: List<UXCamOcclusionRect> = emptyList()
        private set

    fun add(rects: List<UXCamOcclusionRect>) {
        synchronized(pending) { pending.addAll(rects) }
    }

    override fun processOcclusionRectsForCurrentFrame() {
        synchronized(pending) {
            // The copy and the clear share add's lock, so no rect added between them is lost.
            occlusionRectsForCurrentFrame = ArrayList(pending)
            pending.clear()
        }
    }

    override fun requestOcclusionRects(callback: OcclusionRectsCallback) {
        processOcclusionRectsForCurrentFrame()
        callback.onRects(occlusionRectsForCurrentFrame)
    }
}
