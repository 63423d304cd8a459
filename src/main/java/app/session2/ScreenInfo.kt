package app.session2

/**
 * A screen as the recorder sees it in a screen context: its name, the activity it belongs to
 * (identity hash, 0 when none), what kind of screen it is, how it was tagged, when it was seen and
 * whether its views were validated.
 */
data class ScreenInfo(
    val screenName: String,
    val activityHash: Int,
    val isUserTagged: Boolean,
    val isFragment: Boolean,
    val isRecyclerView: Boolean,
    val isCompose: Boolean,
    val captureMode: CaptureMode,
    val timestamp: Long,
    val isValidated: Boolean
) {
    /** The timeline's key for this screen: its name. */
    val key: String get() = screenName
    /** Whether the screen's name was tagged by the user. */
    val tag: Boolean get() = isUserTagged

    /**
     * A screen as the tagging coordinator hands it to the timeline (a ScreenVisit): its name,
     * whether the app tagged it by name, whether a fragment did, and the name the app provided.
     */
    constructor(name: String, isManual: Boolean, isFragment: Boolean, tagger: String) : this(
        name, 0, isManual, isFragment, false, false,
        if (isManual) CaptureMode.MANUAL else if (isFragment) CaptureMode.AUTO_FRAGMENT else CaptureMode.AUTO,
        0L, false
    )

    val name: String get() = screenName
    val isManual: Boolean get() = isUserTagged
}
