package app.sensitive

/** A screen, by the name it is recorded under. */
data class ScreenKey(val name: String)
