package cameracore

import android.hardware.camera2.TotalCaptureResult

/** Waits for a capture result; check answers whether this result is the awaited one. */
fun interface ResultWaiter {
    fun check(result: TotalCaptureResult): Boolean
}
