package app.serial

/** The elements of a descriptor being built, in index order. */
class DescriptorBuilder {
    val annotations: MutableList<Any> = ArrayList()
    val elementNames: MutableList<String> = ArrayList()
    val elementDescriptors: MutableList<Descriptor> = ArrayList()
    val elementAnnotations: MutableList<List<Any>> = ArrayList()
    val elementOptionality: MutableList<Boolean> = ArrayList()
}
