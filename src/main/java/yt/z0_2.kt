package yt

/** A cache of serializers by class and type arguments. */
interface z0_2 {
    fun a(classifier: zs.c_2, arguments: ArrayList<*>): Any?
}
