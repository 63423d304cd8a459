package config

/** Builds a use case's options from the configuration being built. */
interface ConfigBuilder {
    fun getOptions(): EmptyResult

    fun getCredentials(): UseCaseOptions
}
