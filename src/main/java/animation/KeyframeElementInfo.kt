/*
 * Pairs a keyframe vector value with its easing and gives the pair value equality: equal value and
 * easing make two infos equal. hashCode and toString both include a constant arc mode of 0.
 */
package animation

class KeyframeElementInfo(
    val vectorValue: AnimationVector,
    val easing: Easing
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is KeyframeElementInfo) {
            if (vectorValue == other.vectorValue && easing == other.easing) {
                return true
            }
        }
        return false
    }

    // The arc mode is fixed at 0 and still takes part in the hash.
    override fun hashCode(): Int {
        return (vectorValue.hashCode() * 31 + easing.hashCode()) * 31 + 0.hashCode()
    }

    override fun toString(): String {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=$vectorValue, easing=$easing, arcMode=ArcMode(value=0))"
    }
}
