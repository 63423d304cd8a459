package modifiers

/** A layout node that draws its child at [zIndex] among its siblings. */
class ZIndexNode(@JvmField var zIndex: Float)
