package com.uxcam.upload.worker

import android.content.Context
import androidx.work.Data
import app.session2.InvalidInputError
import app.session2.SessionUploader
import app.session2.UploadResult

/**
 * The WorkManager job that the session upload scheduler enqueues for one session: WorkManager (the
 * host's) builds it with the app's context and the request's input, whose "session_id" names the
 * session the uploader sends.
 */
class SessionUploadWorker(private val context: Context, private val inputData: Data) {
    suspend fun doWork(): UploadResult {
        val sessionId = inputData.keyValueMap["session_id"] as String? ?: return InvalidInputError()
        return SessionUploader(context).uploadSession(sessionId)
    }
}
