package padding

/** A view's padding before insets are applied (start and end are layout-direction relative). */
class InitialPadding(@JvmField val start: Int, @JvmField val top: Int, @JvmField val end: Int, @JvmField val bottom: Int)
