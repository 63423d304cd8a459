package entities

/** A Preference row: a key and its long value. */
typealias PreferenceEntry = prefs.StoredValue
