package app.timeline

/** The delegate PlatformBridge kind 14 holds; nothing in the tree calls a member of it. */
interface w_2
