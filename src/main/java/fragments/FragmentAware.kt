package fragments

/** Something that knows of a fragment. */
interface FragmentAware
