package animation

/** Describes an animation; [vectorize] makes it for values that [VectorConverter] turns to vectors. */
interface AnimationSpec {
    fun vectorize(converter: VectorConverter): VectorizedAnimation
}
