package yt

/** A cache of serializers by class and type arguments. */
interface ParametrizedSerializerCache {
    fun a(classifier: zs.ClassReference, arguments: ArrayList<*>): Any?
}
