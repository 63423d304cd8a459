package service

/** The body of a service call. */
interface ServiceBody
