package app.timeline

import android.graphics.Rect
import android.hardware.camera2.TotalCaptureResult
import app.session2.CaptureRequestOptionsBuilder

/**
 * Zoom of a camera: the crop region to apply, its range and its confirmation by capture results.
 */
interface p1_2 {
    fun f(totalCaptureResult: TotalCaptureResult)

    fun k(): Float

    fun l(): Float

    fun n(builder: CaptureRequestOptionsBuilder)

    fun p(): Rect

    fun s(zoomRatio: Float, completer: v4.CallbackCompleter?)

    fun u()
}
