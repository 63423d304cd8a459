package cameracore

import android.util.Log
import imaging.UseCaseEntry

/** A camera's use cases and the capture session made of its attached, active ones. */
class CameraController(val cameraId: String) {
    /** The use cases' states by id. */
    class UseCaseTable {
        @JvmField
        val attachStates = LinkedHashMap<String, UseCaseEntry>()
    }

    @JvmField
    val useCaseTable = UseCaseTable()

    /** The ids of the use cases the capture session runs. */
    @JvmField
    var sessionUseCases: List<String> = emptyList()

    fun debugLog(message: String, error: Throwable?) {
        Log.d("Camera2CameraImpl", "{Camera@$cameraId} $message", error)
    }

    /** Makes the session of the use cases that are both attached and active. */
    fun updateCaptureSession() {
        sessionUseCases = useCaseTable.attachStates.filter { it.value.attached && it.value.active }.keys.toList()
    }
}
