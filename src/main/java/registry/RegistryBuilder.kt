package registry

/** Collects registry entries. */
class RegistryBuilder {
    @JvmField
    val entries = LinkedHashMap<Any?, Any?>()
}
