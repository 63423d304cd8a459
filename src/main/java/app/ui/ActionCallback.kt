package app.ui

/** What runs when a scope completes, with the error it ended with (null for a normal end). */
typealias ActionCallback = (Throwable?) -> Unit
