package com.paypal.pyplcheckout.data.api.callbacks

import app.session2.FileStateManager
import app.session2.RecordingState
import app.session2.UploadHelper

/**
 * The upload service's terminal result task (kind 27): verification gave the session no upload
 * tokens, so it is failed for good, with the reason stored and no retry scheduled.
 */
class a_2(private val kind: Int, private val owner: FileStateManager, private val sessionId: String) : Runnable {
    override fun run() {
        if (kind != 27) return
        val session = owner.store.A(sessionId) ?: return
        session.label = NO_TOKENS_REASON
        UploadHelper.updateMessage(sessionId, NO_TOKENS_REASON)
        owner.store.s(sessionId, RecordingState.FAILED)
    }

    companion object {
        const val NO_TOKENS_REASON = "No upload tokens available"
    }
}
