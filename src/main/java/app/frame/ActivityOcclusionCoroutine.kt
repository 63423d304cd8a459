/*
 * Attaches the controller to the request's activity, then returns its positive resize factor if
 * enabled, else -1.
 */
package app.frame

import xo.OcclusionController

internal class ActivityOcclusionCoroutine(private val controller: OcclusionController, private val activityRef: FrameCaptureRequest) {
    operator fun invoke(): Int {
        val activity = activityRef.activity
        controller.attach(activity)
        return if (controller.enabled && controller.config.resizeFactor > 0) controller.config.resizeFactor else -1
    }
}
