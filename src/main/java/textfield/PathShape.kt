package textfield

import graphics.PathData

/** A shape drawn by an outline. */
class PathShape(@JvmField val path: PathData)
