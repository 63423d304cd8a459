package app.session2.pool

/** The pool that the screen-action module's frame buffer draws from; the module builds it as kind 22. */
class BufferPool(@JvmField val kind: Int)
