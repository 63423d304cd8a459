package compat

import android.hardware.camera2.CameraCharacteristics

/** A camera's characteristics, read by key. */
class CharacteristicsCompat(private val characteristics: CameraCharacteristics) {
    fun get(key: CameraCharacteristics.Key<*>): Any? = characteristics.get(key)
}
