package app.observer

import kotlinx.coroutines.flow.MutableStateFlow

/** The observable session status that the background stopper updates (its value is a SessionStatus). */
typealias ActivityObserver = MutableStateFlow<Any?>
