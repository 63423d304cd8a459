package vj

/** A library's name and version, as the user-agent publisher lists them. */
class a_2(val libraryName: String, val version: String)
