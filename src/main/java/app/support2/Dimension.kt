package app.support2

/**
 * One side of an image's requested size.
 */
interface Dimension
