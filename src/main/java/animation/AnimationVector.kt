package animation

/** The values of an animated quantity, one float per dimension; it compares by its values. */
class AnimationVector(vararg values: Float) {
    private val values: FloatArray = values.copyOf()

    fun size(): Int = values.size

    fun get(index: Int): Float = values[index]

    fun set(value: Float, index: Int) {
        values[index] = value
    }

    /** A vector of the same size, all zero. */
    fun newVector(): AnimationVector = AnimationVector(*FloatArray(values.size))

    fun copy(): AnimationVector = AnimationVector(*values)

    override fun equals(other: Any?): Boolean = other is AnimationVector && other.values.contentEquals(values)

    override fun hashCode(): Int = values.contentHashCode()

    override fun toString(): String = "AnimationVector(" + values.joinToString() + ")"
}
