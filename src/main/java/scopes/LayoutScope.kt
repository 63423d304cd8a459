package scopes

/** The scope a layout block runs in. */
interface LayoutScope
