package tooling

import parsing.SourceInfo

/** Where a group's source information points, and how many calls precede it in its parent (null at the root). */
class SourceLocation(val info: SourceInfo, val callCount: Int?)
