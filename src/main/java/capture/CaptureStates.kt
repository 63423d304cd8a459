package capture

/** Auto-focus states of a capture result. */
enum class AfState { UNKNOWN, INACTIVE, SCANNING, PASSIVE_FOCUSED, PASSIVE_NOT_FOCUSED, LOCKED_FOCUSED, LOCKED_NOT_FOCUSED }

/** Auto-exposure states of a capture result. */
enum class AeState { UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED }

/** Auto-white-balance states of a capture result. */
enum class AwbState { UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED }

/** A camera frame's 3A states. */
interface CaptureResult {
    fun getAfState(): AfState

    fun getAeState(): AeState

    fun getAwbState(): AwbState
}
