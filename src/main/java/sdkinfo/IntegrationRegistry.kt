package sdkinfo

import java.util.concurrent.CopyOnWriteArraySet

/** The names of the integrations that installed themselves, as the SDK info reports them. */
object IntegrationRegistry {
    @JvmStatic
    val names: MutableSet<String> = CopyOnWriteArraySet()

    @JvmStatic
    fun add(name: String) {
        names.add(name)
    }
}
