package app.session2

import app.context.AppContextHolder
import app.sensitive.SensitiveViewRegistry
import app.support.TaggedHolder
import core.ScheduleSuccess
import io.sentry.i3_2
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * The upload state manager: the session registry (i3_2 kind 18) and the steps that upload, retry
 * and clean up its sessions. Work goes to [executor]; upload results are recorded on [scheduler].
 */
class FileStateManager private constructor() {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "FileStateManager").apply { isDaemon = true } }

    @JvmField
    val scheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { Thread(it, "FileStateManager-results").apply { isDaemon = true } }

    @JvmField
    val store = i3_2(18)

    @JvmField
    val uploader = Uploader(store)

    /** A failed upload's retry is scheduled through the same tiers as a first upload. */
    @JvmField
    val retryScheduler = uploader

    @JvmField
    val sessionRepository = CompletedSessions(store)

    /**
     * The pending uploads' deletion (SessionTask kind 4): the session uploader lists them, its
     * cleaner removes their files and the registry their entries. Built at first use, since
     * SessionUploader(context) reads this manager back.
     */
    val workQueue by lazy {
        SensitiveViewRegistry().apply {
            val sessionUploader = SessionUploader(AppContextHolder.getContext()!!)
            registeredViews = sessionUploader
            parentViews = sessionUploader.cleaner
            handler = store
        }
    }

    /** Writes the manifest of every session held in memory, so the disk agrees with the registry. */
    fun flush() {
        @Suppress("UNCHECKED_CAST")
        for (session in (store.b as ConcurrentHashMap<String, RecordingSession>).values) {
            UploadHelper.writeManifest(session)
        }
    }

    /** Hands each session that is ready to the upload scheduler (WorkManager, else the legacy tiers). */
    class Uploader(@JvmField val store: Any?) {
        fun triggerUpload() {
            val context = AppContextHolder.getContext() ?: return
            HashUtil.initializeScheduler(context)
            val registry = store as i3_2
            @Suppress("UNCHECKED_CAST")
            for (session in (registry.b as ConcurrentHashMap<String, RecordingSession>).values.toList()) {
                if (session.state != RecordingState.READY) continue
                enqueue(session)
            }
        }

        /** Schedules one session's upload; the session uploader hands it its recovered and left-over sessions. */
        fun enqueue(session: RecordingSession) {
            val context = AppContextHolder.getContext() ?: return
            HashUtil.initializeScheduler(context)
            val workManager = HashUtil.workManagerScheduler
            val result = workManager?.enqueueUpload(session.sessionKey)
                ?: HashUtil.legacyScheduler?.scheduleSessionUpload(context, session.sessionKey)
            if (result is ScheduleSuccess) {
                (store as i3_2).s(session.sessionKey, RecordingState.SCHEDULED)
            }
        }
    }

    /** Removes an uploaded session: its files, then its registry entry and manifest. */
    class CompletedSessions(private val store: i3_2) {
        fun onSessionComplete(session: RecordingSession) {
            TaggedHolder(0).cleanupSession(session)
            store.q(session.sessionKey)
        }
    }

    /** The sessions whose files were handed to the upload (DelegatingRunnable tags 25-27); a dropped session leaves it. */
    @JvmField
    val sessionTracker: MutableSet<RecordingSession> = ConcurrentHashMap.newKeySet()

    /** A session's data file is written: it is the session's data, and the session is ready once its video is in. */
    fun uploadSession(sessionId: String, dataFile: File, folder: File?) {
        val session = store.y(sessionId)
        session.primaryFile = dataFile
        if (folder != null) session.currentFile = folder
        session.started = true
        sessionTracker.add(session)
        readyWhenComplete(session)
    }

    /** A session's video is written (a zip when [encrypted]): the recording has ended, the session is ready with its data. */
    fun uploadVideo(sessionId: String, video: File, encrypted: Boolean) {
        store.t(sessionId, video, encrypted)
        val session = store.y(sessionId)
        sessionTracker.add(session)
        readyWhenComplete(session)
    }

    /** A session's video is missing or empty: the recording has ended, and the session goes up with its data alone. */
    fun handleMissingFile(sessionId: String) {
        val session = store.A(sessionId) ?: return
        session.secondaryFile = null
        session.stopped = true
        readyWhenComplete(session)
    }

    /** Hands the sessions that are ready to the upload scheduler. */
    fun processQueue() = uploader.triggerUpload()

    private fun readyWhenComplete(session: RecordingSession) {
        if (session.primaryFile != null && session.stopped && session.state == RecordingState.WAITING_FOR_DATA) {
            store.s(session.sessionKey, RecordingState.READY)
        }
    }

    companion object {
        @Volatile
        private var instance: FileStateManager? = null

        @JvmStatic
        fun getInstance(): FileStateManager =
            instance ?: synchronized(this) { instance ?: FileStateManager().also { instance = it } }
    }
}
