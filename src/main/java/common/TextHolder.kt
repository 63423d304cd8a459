package common

/** Holds a text. */
class TextHolder(@JvmField val text: String?)
