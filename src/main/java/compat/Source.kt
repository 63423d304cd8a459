package compat

/** A request that a poller is given. */
interface Source
