package vj

/** A library's name and version, as the user-agent publisher lists them. */
class LibraryVersion(val libraryName: String, val version: String)
