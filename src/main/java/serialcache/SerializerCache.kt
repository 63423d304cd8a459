package serialcache

import typeinfo.ClassRef

/** Caches serializers by class and type arguments. */
interface SerializerCache {
    fun invokeCached(kClass: ClassRef, types: ArrayList<*>): Any?
}
