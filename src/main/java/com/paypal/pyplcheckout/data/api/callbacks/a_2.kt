package com.paypal.pyplcheckout.data.api.callbacks

import app.session2.FileStateManager
import app.session2.RecordingState
import app.session2.UploadHelper

/**
 * The upload service's terminal result task (kind 27): verification gave the session no upload
 * tokens, so it is failed for good, with the reason stored and no retry scheduled. Kind 23 binds
 * the touchable views of the screen timeline's activity once its root view is laid out.
 */
class a_2 private constructor(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {
    constructor(kind: Int, owner: FileStateManager, sessionId: String) : this(kind, owner as Any?, sessionId as Any?)

    constructor(kind: Int, tracker: app.session2.ScreenTimelineTracker, activity: android.app.Activity) :
        this(kind, tracker as Any?, activity as Any?)

    /** Kind 22: the fragment tracker's posted task, DelegatingRunnable's tag 22 (records the fragment). */
    constructor(kind: Int, fm: androidx.fragment.app.FragmentManager, tracker: app.session2.FragmentVisibilityTracker) :
        this(kind, fm as Any?, tracker as Any?)

    override fun run() {
        if (kind == 22) {
            DelegatingRunnable(kind, target, argument).run()
            return
        }
        if (kind == 23) {
            (target as app.session2.ScreenTimelineTracker).bindScreenActions(argument as android.app.Activity)
            return
        }
        if (kind != 27) return
        val owner = target as FileStateManager
        val sessionId = argument as String
        val session = owner.store.A(sessionId) ?: return
        session.label = NO_TOKENS_REASON
        UploadHelper.updateMessage(sessionId, NO_TOKENS_REASON)
        owner.store.s(sessionId, RecordingState.FAILED)
    }

    companion object {
        const val NO_TOKENS_REASON = "No upload tokens available"
    }
}
