package reporting

import snapshot.ViewSnapshot

/**
 * Where the screen tagger reports each screen change to the cross-platform layer (the shared
 * container's slot h, which the host plugin fills): the new and the left screen, the video segment
 * the screen starts in (null before the frames are flushed), whether the frames were flushed, the
 * sensitive and tracked views at the change, and the fragment class the screen was tagged under.
 */
interface ScreenChangeReporter {
    fun reportScreen(
        screenName: String,
        previousScreenName: String?,
        segmentId: Long?,
        framesFlushed: Boolean,
        snapshot: ViewSnapshot?,
        provider: String?,
    )
}
