package app.service

import app.config.InstanceOptions

/** A service created with its options. */
class ServiceInstance(val options: InstanceOptions) {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = InstanceOptions()
    }
}

/** Creates a service instance for the given options. */
interface ServiceFactory {
    fun create(options: InstanceOptions): ServiceInstance
}
