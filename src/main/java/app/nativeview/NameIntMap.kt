package app.nativeview

/** Numbers by name (pointer icon types by cursor kind). */
typealias NameIntMap = HashMap<String, Int>
