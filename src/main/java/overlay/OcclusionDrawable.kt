package overlay

/** The occlusion manager's name for the marker overlay of a decor view. */
typealias OcclusionDrawable = viewtracking.ViewTracker
