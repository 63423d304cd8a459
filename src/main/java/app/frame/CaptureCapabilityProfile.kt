/*
 * Groups what a device's screen capture can do, its best capture method, known quirks and
 * performance profile.
 */
package app.frame

import android.util.Size

data class CaptureCapabilityProfile(
    val supportsPixelCopy: Boolean,
    val supportsSurfaceControl: Boolean,
    val supportsHardwareAcceleration: Boolean,
    val maxBitmapSize: Size,
    val optimalCaptureMethod: CaptureMethod,
    val knownQuirks: ArrayList<Any>,
    val performanceCharacteristics: PerformanceProfile,
)
