package a0

import android.hardware.camera2.CameraCharacteristics

/**
 * The characteristics of a camera, read by key.
 */
class CameraCharacteristicsCompat(private val characteristics: CameraCharacteristics) {
    fun <T> a(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
