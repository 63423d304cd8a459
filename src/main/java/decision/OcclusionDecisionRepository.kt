package decision

/** The occlusion manager's name for the recorder that keeps what each scan found hidden. */
typealias OcclusionDecisionRepository = app.sensitive.OcclusionRecorder
