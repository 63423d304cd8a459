package tracking

/** The timeline controller's name for the screen tag manager that the locator builds. */
typealias ActivityTracker = app.activity.ActivityTracker
