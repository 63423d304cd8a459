package config

/** What a use case captures. */
enum class UseCaseCaptureType {
    PREVIEW,
    IMAGE_CAPTURE,
    VIDEO_CAPTURE,
    STREAM_SHARING,
}
