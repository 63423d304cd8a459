package yt

/** A descriptor that keeps its elements' names as a set. */
interface SerialNamesHolder {
    val serialNames: Set<String>
}

/** The descriptors as an array; none (or a null list) gives an empty array. */
fun toDescriptorArray(descriptors: List<app.serial.Descriptor>?): Array<app.serial.Descriptor> =
    if (descriptors.isNullOrEmpty()) emptyArray() else descriptors.toTypedArray()
