package transform

/** Where a transformer's values are read from. */
interface Source
