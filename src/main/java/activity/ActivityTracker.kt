package activity

/** The recording session's name for the screen tag manager it hands to the screen transition tracker. */
typealias ActivityTracker = app.activity.ActivityTracker
