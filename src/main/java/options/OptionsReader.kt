package options

/** Options as they are read. */
interface OptionsReader
