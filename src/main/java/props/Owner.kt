package props

/** The object whose property a value provider gives. */
interface Owner
