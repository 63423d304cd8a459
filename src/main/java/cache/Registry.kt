package cache

/** A registry of cached entries. */
class Registry
