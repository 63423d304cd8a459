package common

/** Makes new instances of one type. */
interface InstanceFactory {
    fun newInstance(): Any?
}
