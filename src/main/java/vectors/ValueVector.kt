package vectors

/** A fixed number of animated float values. */
class ValueVector(size: Int) {
    private val values = FloatArray(size)

    fun newVector(): ValueVector = ValueVector(values.size)

    fun size(): Int = values.size

    fun valueAt(index: Int): Float = values[index]

    fun put(value: Float, index: Int) {
        values[index] = value
    }
}
