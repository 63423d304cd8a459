package storage

/** Stores strings by key. */
interface KeyValueStore {
    fun put(key: String, value: String?)
}
