package app.client

/** A value a client block receives; its callers show no member of it. */
interface Handle
