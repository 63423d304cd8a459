package hu

/**
 * Status codes the SDK gives besides HTTP's own.
 */
enum class SdkHttpStatus(private val code: Int) {
    HTTP_STATUS_FAILED(-1);

    fun a(): Int = code
}
