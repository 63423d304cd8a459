package app.bridge3

/** What DisplayListenerHelper.syncDisplayListeners returns: a new state for the helper that made it. */
class SavedState(val helper: DisplayListenerHelper)
