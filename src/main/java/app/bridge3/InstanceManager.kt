package app.bridge3

import java.util.IdentityHashMap

/**
 * The webview registrars' instance manager: the native objects the Dart side created, each under
 * the identifier Dart gave it, held strongly until removed.
 */
class InstanceManager {
    private val byIdentifier = HashMap<Long, Any>()
    private val identifiers = IdentityHashMap<Any, Long>()

    @Synchronized
    fun addDartCreatedInstance(instance: Any, identifier: Long) {
        require(identifier >= 0 && !byIdentifier.containsKey(identifier)) { "Identifier already in use: $identifier" }
        byIdentifier[identifier] = instance
        identifiers[instance] = identifier
    }

    @Synchronized
    fun containsInstance(instance: Any?): Boolean = instance != null && identifiers.containsKey(instance)

    @Synchronized
    fun getInstance(identifier: Long): Any? = byIdentifier[identifier]

    @Synchronized
    fun getIdentifierForStrongReference(instance: Any?): Long? = if (instance == null) null else identifiers[instance]

    @Synchronized
    fun remove(identifier: Long): Any? = byIdentifier.remove(identifier)?.also { identifiers.remove(it) }
}
