package app.screen

/** The screen being shown, as the screen tracker keeps it: the name of its activity. */
class CurrentScreen {
    @Volatile
    var activityName: String? = null
}
