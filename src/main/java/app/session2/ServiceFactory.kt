/*
 * Builds a service from the container each time it is invoked. A which of 0 gives an ApiClient and
 * 1 gives a LocalStorage. Any other value gives a SyncManager that takes the container's storage
 * and API client values.
 */
package app.session2

import kotlin.jvm.internal.Lambda

/**
 * Creates one of the services held by [container]; [which] selects the service.
 */
internal class ServiceFactory(
    private val container: ServiceContainer,
    private val which: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return when (which) {
            0 -> {
                // Missing client options fall back to a default ClientOptions, here and in the
                // SyncManager branch.
                val options = container.configuration.value.clientOptions() ?: ClientOptions()
                val context = container.context
                val environment = container.configuration.value.environment()
                // The root URL is fetched with true each time a client is built.
                val rootUrl: String = app.layout.Endpoints.getRootUrl(true)
                ApiClient(context, environment, options, rootUrl)
            }

            1 -> {
                val context = container.context
                LocalStorage(context)
            }

            else -> {
                val context = container.context
                val configuration = container.configuration
                val environment = configuration.value.environment()
                val options = configuration.value.clientOptions() ?: ClientOptions()
                val storage = container.localStorage.value
                val apiClient = container.apiClient.value
                SyncManager(context, environment, options, storage, apiClient)
            }
        }
    }
}
