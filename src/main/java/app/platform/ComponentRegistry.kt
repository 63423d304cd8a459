/*
 * Keeps one process-wide instance; get reads the map under the map's own lock and gives null for
 * an unregistered type.
 */
package app.platform

/** The app's components by type. */
class ComponentRegistry private constructor() {
    private val components = HashMap<Class<*>, Any>()

    fun get(type: Class<*>): Any? = synchronized(components) { components[type] }

    companion object {
        private val instance = ComponentRegistry()

        @JvmStatic
        fun getInstance(): ComponentRegistry = instance
    }
}
