package config

/** A use case's options, read from its configuration; [CAPTURE_TYPE] names what it captures. */
open class UseCaseOptions(val config: EmptyResult) : EmptyResult by config {
    companion object {
        @JvmField
        val CAPTURE_TYPE = ConfigOption("camerax.core.useCase.captureType")
    }
}
