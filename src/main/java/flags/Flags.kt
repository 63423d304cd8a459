package flags

/** A set of flags with room for the given number of bits. */
class Flags(val size: Int)
