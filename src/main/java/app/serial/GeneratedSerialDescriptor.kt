/*
 * A serial descriptor that copies element names, descriptors, annotations and optional flags from
 * a builder into arrays at construction, then answers index-based queries from those arrays. Name
 * lookup goes through a name-to-index map. Equality compares the serial name, type parameters,
 * element count and each element's serial name and kind. The hash is computed once, on first use.
 */
package app.serial

import app.support2.GlideModuleLoader
import yt.SerialNamesHolder
import yt.toDescriptorArray

/**
 * Descriptor whose element data is taken from a [DescriptorBuilder].
 */
public class GeneratedSerialDescriptor(
    override val serialName: String,
    override val kind: GlideModuleLoader,
    override val elementsCount: Int,
    typeParameters: List<Descriptor>?,
    builder: DescriptorBuilder
) : Descriptor, SerialNamesHolder {
    override val annotations: List<Any> = builder.annotations
    private val serialNamesSet: HashSet<String> = HashSet(builder.elementNames)
    private val elementNames: Array<String> = builder.elementNames.toTypedArray()
    private val elementDescriptors: Array<Descriptor> = toDescriptorArray(builder.elementDescriptors)
    private val elementAnnotations: Array<List<Any>> = builder.elementAnnotations.toTypedArray()
    private val elementOptionality: BooleanArray = builder.elementOptionality.toBooleanArray()
    /**
     * With duplicate names, toMap keeps the last index: names [a, b, a] map a to 2.
     */
    private val name2Index: Map<String, Int> = elementNames.mapIndexed { i, name -> name to i }.toMap()
    private val typeParameterDescriptors: Array<Descriptor> = toDescriptorArray(typeParameters)

    override fun getElementName(index: Int): String = elementNames!![index]

    /**
     * An unknown name returns -3 rather than throwing.
     */
    override fun getElementIndex(name: String): Int = name2Index[name] ?: -3

    override fun getElementAnnotations(index: Int): List<Any> = elementAnnotations!![index]

    override fun getElementDescriptor(index: Int): Descriptor = elementDescriptors!![index]

    override fun isElementOptional(index: Int): Boolean = elementOptionality!![index]

    /**
     * Lazy, so hashCodeImpl runs only once, after all fields are set.
     */
    private val hashCode: Int by kotlin.lazy {
        hashCodeImpl(
            this
        )
    }

    override fun hashCode(): Int = hashCode

    override val serialNames: Set<String>
        get() = serialNamesSet!!

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (this.serialName != other.serialName) return false
        // Element annotations and optionality are not compared, so descriptors that differ only in
        // those are equal.
        if (!other.typeParameterDescriptors.contentEquals(typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false
        for (index in 0 until elementsCount) {
            if (elementDescriptors!![index].serialName != other.elementDescriptors[index].serialName)
                return false
            if (elementDescriptors[index].kind != other.elementDescriptors[index].kind)
                return false
        }
        return true
    }

    /**
     * For elements x and y whose descriptors are named Int, this yields "Point(x: Int, y: Int)".
     */
    override fun toString(): String {
        return (0 until elementsCount).joinToString(
            separator = ", ",
            prefix = "$serialName(",
            postfix = ")"
        ) { i -> getElementName(i) + ": " + getElementDescriptor(i).serialName }
    }
}
