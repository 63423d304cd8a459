package app.serial

import app.support2.GlideModuleLoader

/** The shape of a serialized type: its name, kind and elements by index. */
interface Descriptor {
    val serialName: String
    val kind: GlideModuleLoader
    val elementsCount: Int
    val annotations: List<Any>

    fun getElementName(index: Int): String

    /** The index of the element with this name, or -3 when there is none. */
    fun getElementIndex(name: String): Int

    fun getElementAnnotations(index: Int): List<Any>

    fun getElementDescriptor(index: Int): Descriptor

    fun isElementOptional(index: Int): Boolean
}

/** A hash over the name and the elements' names and kinds, which equal descriptors share. */
fun hashCodeImpl(descriptor: Descriptor): Int {
    var result = descriptor.serialName.hashCode()
    var namesHash = 1
    var kindsHash = 1
    for (index in 0 until descriptor.elementsCount) {
        val element = descriptor.getElementDescriptor(index)
        namesHash = 31 * namesHash + element.serialName.hashCode()
        kindsHash = 31 * kindsHash + element.kind.hashCode()
    }
    result = 31 * result + namesHash
    result = 31 * result + kindsHash
    return result
}
