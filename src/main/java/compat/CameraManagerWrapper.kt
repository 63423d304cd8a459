package compat

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager

/** The camera service, with its failures as CameraAccessFailure. */
class CameraManagerWrapper(private val manager: CameraManager) {
    @Throws(CameraAccessFailure::class)
    fun cameraIdList(): Array<String> {
        try {
            return manager.cameraIdList
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        }
    }
}
