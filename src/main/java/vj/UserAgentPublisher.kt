package vj

/** Publishes the user agent built from the library versions and the registrar's own. */
class UserAgentPublisher(val libraryVersions: Set<Any?>, val registrar: c_2?)
