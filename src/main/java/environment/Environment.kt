package environment

/** The environment a service runs in. */
interface Environment
