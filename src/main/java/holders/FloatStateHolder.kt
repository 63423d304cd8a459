package holders

/** Holds a float snapshot state (an androidx.compose.runtime.d3_2) that each collected value is written to. */
class FloatStateHolder(@JvmField val state: Any?)
