/*
 * Recovers sessions left on disk by earlier runs and passes them to upload, and also offers a
 * direct upload of one session and suspend upload steps. processPendingSessions is the main path:
 * it reads the crash-recovery preferences and gathers snapshots from repository.j plus on-disk
 * folders via addDiskSessions. For each session it may finish a crashed recording through
 * recoverVideoSession, zip a plain mp4 and sync files through restoreArtifacts, then either cleans
 * the session up or enqueues it, ending with a sweep that enqueues registry entries it has not yet
 * handled. loadUploadableSessions uses the same snapshot, disk and restoreArtifacts steps and
 * appends migrateLegacySessions. The methods share the repository, the cleaner, the lazily fetched
 * preference store in cachedStore and the locator singleton.
 */
package app.session2

import android.content.Context
import android.content.SharedPreferences
import app.callbacks.FileMessage
import app.callbacks.SessionRecoveryMessage
import app.session2.UploadStatusMessage as ManifestLogMessage
import app.helpers.BuildInfo
import app.layout.SessionFiles
import app.support.TaggedHolder as SessionCleaner
import app.session2.legacy.LegacyIds
import app.session2.recovery.RecoveryResult
import app.info.AppInfoSource as StorageProvider
import app.session2.FileStateManager.Uploader as UploadScheduler
import app.context.AppContextHolder as ContextProvider
import app.session2.PrefsHolder as PreferenceStore
import com.braintreepayments.api.m1_2
import com.braintreepayments.api.t_2
import com.uxcam.screenaction.log.Verbose
import io.sentry.i3_2
import java.io.File
import java.io.FileFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Every collaborator is a constructor parameter, so the secondary constructor can pass in the
 * shared instances. The repository is the registry that the recovery and upload methods query and
 * update, and the cleaner decides which sessions are pruned instead of uploaded.
 */
class SessionUploader(
    val repository: i3_2,
    val cleaner: SessionCleaner,
    val uploader: UploadScheduler,
    val legacyMigrator: LegacyMigrator,
    val retryTask: BootstrapTask,
) {
    /**
     * The direct one-session upload's uploader (UploadService, the settings handler's direct tier):
     * the shared session registry, the session cleaner and the locator's upload queue.
     */
    constructor(context: Context) : this(
        FileStateManager.getInstance().store,
        SessionCleaner(FileStateManager.getInstance().store, LogFlags),
        FileStateManager.getInstance().uploader,
        LegacyMigrator(),
        BootstrapTask(context),
    )

    @Volatile
    var cachedStore: PreferenceStore? = null

    /**
     * Finishes a recording that a crash interrupted and registers its final file for the session.
     * It checks the id, the file and the folder name. It then muxes a raw stream (type 1) into
     * video.mp4 and zips the file unless encodingCompleted is set. Finally it matches the encrypt
     * flag to the file extension before calling repository.t. A failed check returns early with a
     * log entry, and only a mux failure clears the crash record here.
     */
    fun recoverVideoSession(context: Context, state: CrashRecoveryState, session: RecordingSession): Unit {
        val logTag: Verbose.LogTag = Verbose.LogTag.SESSION_UPLOAD
        val videoSessionId: String = state.videoSessionId
        // An empty id means there is nothing to recover. The orphan block in
        // processPendingSessions checks the same condition before calling this method.
        if (videoSessionId.isEmpty()) {
            Verbose.debugE(VideoEncoderLogMessage(29), logTag)
            return
        }

        // The only caller sets crashState to null when the path is null or empty, so the path is
        // present here.
        var videoFile: File = File(state.videoFilePath!!)
        // A missing or zero-length file has nothing to upload, so recovery stops with a warning
        // and the crash record is left in place.
        if (!videoFile.exists() || videoFile.length() == 0L) {
            Verbose.debugW(CrashRecoveryLogMessage(state, 1), logTag)
            return
        }

        val parentDir: File? = videoFile.parentFile
        val folderName: String? = parentDir?.name
        // The recording must sit in a folder named after its session. A file in folder abc passes
        // for id abc and stops for id xyz. A file with no parent skips this check.
        if (folderName != null && folderName != videoSessionId) {
            Verbose.debugE(t_2(27, state, folderName), logTag)
            return
        }

        // Resolve encoding type
        var encodingType: Int = state.encodingType
        // An unset type 0 becomes 2, the same default that loadCrashRecoveryState uses; 2 is the
        // "mp4" label there.
        if (encodingType == 0) {
            encodingType = 2
        }
        // Only type 3, the "zip" label, starts out marked as encrypted.
        var shouldEncrypt: Boolean = (encodingType == 3)

        // Step 1: Transcode H264 to MP4 if needed
        if (encodingType == 1) {
            // The mp4 is written next to the raw file. With no parent folder the target is null
            // and is passed to muxH264ToMp4 as it is.
            val outputMp4: File? = parentDir?.let { outputDir ->
                File(outputDir, "video.mp4")
            }
            val muxedMp4: File? = DiagnosticUtils.muxH264ToMp4(videoFile, outputMp4)
            // Clearing the record on a mux failure stops later runs from retrying the same raw
            // file.
            if (muxedMp4 == null || !muxedMp4.exists()) {
                Verbose.debugW(CrashRecoveryLogMessage(state, 2), logTag)
                DiagnosticUtils.clearCrashRecovery(context)
                return
            }
            // After the raw file is deleted, the crash record is rewritten to name the mp4 with
            // type 2. A later run then starts from the mp4 instead of the file that no longer
            // exists.
            videoFile.delete()
            DiagnosticUtils.saveCrashRecovery(
                context,
                videoSessionId,
                muxedMp4,
                false,
                2,
            )
            videoFile = muxedMp4
            // The mp4 is not yet zipped, so the encrypt flag is reset until step 2 succeeds.
            shouldEncrypt = false
        }

        // Step 2: Encrypt to zip if needed
        if (!state.encodingCompleted) {
            // Success is judged only by a non-empty video.zip in the same folder after flush().
            // The source file and the auxHolder file are deleted before that check.
            try {
                val buildInfo: BuildInfo = BuildInfo(videoFile)
                buildInfo.flush()
                ContextProvider.deleteFile(videoFile)
                // If auxHolder is not a File, the cast throws a ClassCastException, which the
                // Exception handler below logs and returns from.
                ContextProvider.deleteFile(buildInfo.auxHolder as File)
                val zipFile: File = File(videoFile.parentFile, "video.zip")
                if (zipFile.exists() && zipFile.length() != 0L) {
                    videoFile = zipFile
                    shouldEncrypt = true
                    Verbose.debugI(EncryptionLogMessage(zipFile, videoSessionId), logTag)
                } else {
                    // Without a usable zip the session is not registered, and the crash record
                    // stays for the next run.
                    Verbose.debugW(SessionRecoveryMessage(videoSessionId, 22), logTag)
                    return
                }
            } catch (e: Exception) {
                Verbose.debugE(ActionDispatcher(2, e, videoSessionId), logTag)
                return
            } catch (outOfMemoryError: OutOfMemoryError) {
                Verbose.debugE(ActionDispatcher(2, outOfMemoryError, videoSessionId), logTag)
                return
            }
        }

        // Step 3: Validate consistency
        val isEncrypted: Boolean = videoFile.name.endsWith(".zip")
        // The file on disk decides the flag. For example, a flag of true with video.mp4 on disk
        // becomes false, and a flag of false with video.zip becomes true.
        if (shouldEncrypt != isEncrypted) {
            val message: String = "[CRASH-RECOVERY] BUG: isEncrypted=" + shouldEncrypt +
                " but file is " + videoFile.name + " for session " + videoSessionId + ". Trusting actual file on disk."
            Verbose.debugE(SessionRecoveryMessage(message, 2), logTag)
            shouldEncrypt = isEncrypted
        }

        // Step 4: Mark session ready for upload
        repository.t(session.sessionKey, videoFile, shouldEncrypt)
        // A session with no current folder is pointed at the recording's folder, so
        // resolveSessionDir finds it directly afterwards.
        if (session.currentFile == null && parentDir != null) {
            session.loadSessionId(parentDir)
        }
        Verbose.debugI(t_2(28, state, RecoveryResult(true, videoFile, shouldEncrypt)), logTag)
    }


    /**
     * Collects sessions ready for upload: snapshots from repository.j plus on-disk folders, each
     * resolved through repository.i and refreshed by restoreArtifacts, followed by migrated legacy
     * sessions. If an exception occurs, the sessions gathered so far are still returned.
     */
    fun loadUploadableSessions(): ArrayList<RecordingSession> {
        val result: ArrayList<RecordingSession> = ArrayList()
        try {
            val manifests: MutableList<SessionSnapshot> = repository.j()
            addDiskSessions(manifests)
            for (manifest in manifests) {
                // The session recording now is never offered for upload.
                if (HashUtil.equalsNullSafe(manifest.localSessionId, HashUtil.getCurrentSessionId())) {
                    continue
                }

                // Snapshots that repository.i cannot turn into a session are dropped silently.
                val session: RecordingSession? = repository.i(manifest)
                if (session == null) {
                    continue
                }

                restoreArtifacts(session)
                result.add(session)
            }
            // Legacy folders are scanned after the manifest sessions, and this skips any folder
            // that already holds upload_manifest.json.
            result.addAll(migrateLegacySessions())
            Verbose.debugD(ManifestLogMessage(result, 2), Verbose.LogTag.SESSION_UPLOAD)
            return result
        } catch (e: Exception) {
            Verbose.debugE(ErrorLogMessage(20, e), Verbose.LogTag.SESSION_UPLOAD)
            return result
        }
    }


    /**
     * Makes the session records match the files found in the session's folder. resolveFiles
     * returns data in slot 0, the plain video in slot 1 and the encrypted video in slot 2. Three
     * independent checks follow: disable a data-only session, restore the data file, and register
     * the video.
     */
    fun restoreArtifacts(session: RecordingSession): Unit {
        val resolveSessionDir: File? = resolveSessionDir(session)
        resolveSessionDir ?: return

        val artifacts: Array<File?> = SessionFiles.resolveFiles(resolveSessionDir)
        val primaryFile: File? = artifacts[0]
        val videoFile: File? = artifacts[1]
        val encryptedVideo: File? = artifacts[2]

        // An encrypted video takes precedence over the plain one
        val resolvedVideo: File? = encryptedVideo ?: videoFile
        // The session is treated as encrypted only when slot 2 held a file. A slot-1 video alone
        // registers as unencrypted.
        val isEncrypted: Boolean = encryptedVideo != null
        val sessionKey: String = session.sessionKey

        // Primary data without any video: disable the session
        if (primaryFile != null &&
            primaryFile.length() > 0L &&
            resolvedVideo == null &&
            session.enabled &&
            !session.started &&
            !session.stopped &&
            SessionFiles.isValidArtifact(session.secondaryFile)) {
            // This applies when data is present but there is no video, for a session that is
            // enabled, not started and not stopped. The copy from repository.A is disabled and its
            // activity time is zeroed before its manifest is written.
            val disabledSession: RecordingSession? = repository.A(sessionKey)
            disabledSession?.let {
                it.enabled = false
                it.lastActivityMs = 0L
                UploadHelper.writeManifest(it)
            }
        }

        // Handle primary file recovery
        if (primaryFile != null &&
            primaryFile.length() > 0L &&
            SessionFiles.isValidArtifact(session.primaryFile)) {

            // A video on disk enables the session; otherwise it keeps the enabled flag of the
            // session that was passed in. For example, enabled=false with a video present gives
            // true.
            val shouldEnable: Boolean = resolvedVideo != null || session.enabled
            // The object from repository.y is the one marked as started and given the data file
            // and its folder; the passed-in session is not changed here.
            val freshSession: RecordingSession = repository.y(sessionKey)
            freshSession.started = true
            freshSession.primaryFile = primaryFile

            primaryFile.parentFile?.let {
                freshSession.currentFile = it
            }

            freshSession.enabled = shouldEnable
            freshSession.lastActivityMs = 0L
            i3_2.n(freshSession)
            UploadHelper.writeManifest(freshSession)
        }

        // Handle video file recovery
        if (resolvedVideo != null &&
            resolvedVideo.length() > 0L &&
            SessionFiles.isValidArtifact(session.secondaryFile)) {
            // The video is registered only when it is non-empty and the session's secondaryFile
            // passes isValidArtifact.
            repository.t(sessionKey, resolvedVideo, isEncrypted)
        }
    }


    /**
     * Finds the session's folder. An existing currentFile wins; otherwise the method tries
     * <sessions root>/<sessionKey>. When the fallback folder exists, the registry copy is pointed
     * at it and its manifest rewritten, so the next lookup succeeds on the first branch. It
     * returns null when neither folder exists or the root is unavailable.
     */
    fun resolveSessionDir(session: RecordingSession): File? {
        val currentFile: File? = session.currentFile
        if (currentFile != null && currentFile.exists()) {
            return currentFile
        }

        // The root can be null, and then no fallback path can be built.
        val sessionsRoot: String? = SessionFiles.getSessionsRoot(true)
        sessionsRoot ?: return null

        val sessionDir = File(sessionsRoot, session.sessionKey)
        if (sessionDir.exists()) {
            val cachedSession: RecordingSession? = repository.A(session.sessionKey)
            cachedSession?.let {
                it.loadSessionId(sessionDir)
                i3_2.o(sessionDir)
                UploadHelper.writeManifest(it)
            }
            return sessionDir
        }

        return null
    }



    /**
     * Turns session folders that have no upload manifest into registry sessions, using ids read by
     * LegacyMigrator. Only folders with a non-empty backend id qualify. Each session is created if
     * it is missing, migrated and synced with its files, and then either pruned by the cleaner or
     * returned. An exception logs an error and returns what was collected.
     */
    fun migrateLegacySessions(): ArrayList<RecordingSession> {
        val results: ArrayList<RecordingSession> = ArrayList()
        try {
            // If the root is null, the !! throws inside the try, so the call logs an error and
            // returns an empty list.
            val sessionsRoot: File = File(SessionFiles.getSessionsRoot(true)!!)
            if (!sessionsRoot.exists()) {
                return results
            }

            // listFiles returns null on an I/O error, which is treated like an empty root.
            val sessionDirs: Array<File> = sessionsRoot.listFiles() ?: return results
            if (sessionDirs.isEmpty()) {
                return results
            }

            for (legacyDir in sessionDirs) {
                if (!legacyDir.isDirectory) {
                    continue
                }

                // Skip if already has manifest
                val manifestFile: File = File(legacyDir, "upload_manifest.json")
                // Folders with a manifest are already reached through the snapshot path, so they
                // are skipped here.
                if (manifestFile.exists()) {
                    continue
                }

                val legacyData: LegacyIds = LegacyMigrator.readLegacyIds(legacyDir)
                // A folder with no backend id, or an empty one, has no remote session to migrate
                // and is left untouched.
                val backendId: String = legacyData.backendId ?: continue
                if (backendId.isEmpty()) {
                    continue
                }

                val localSessionId: String = legacyData.localId
                // If repository.A has no entry, repository.l is given the folder, its modification
                // time and the id, and A is asked again. If there is still no entry, the folder is
                // skipped.
                var session: RecordingSession? = repository.A(localSessionId)
                if (session == null) {
                    repository.l(
                        legacyDir.lastModified(),
                        legacyDir,
                        localSessionId,
                    )
                    session = repository.A(localSessionId)
                }
                session ?: continue

                val migratedKey: String = session.sessionKey
                legacyMigrator.applyMigration(legacyData, session)
                restoreArtifacts(session)

                // A true result means the cleaner pruned the session because it had nothing to
                // upload, so it is logged and left out of the results.
                if (cleaner.cleanupIfOrphaned(session)) {
                    Verbose.debugD(
                        SessionRecoveryMessage(
                            "[LEGACY] Pruned legacy .usid session with no uploadable artifacts: local=" + migratedKey,
                            2,
                        ),
                        Verbose.LogTag.SESSION_UPLOAD,
                    )
                } else {
                    results.add(session)
                    Verbose.debugD(
                        SessionRecoveryMessage(
                            "[LEGACY] Migrated .usid session: local=" + migratedKey + " backend=" + backendId,
                            2,
                        ),
                        Verbose.LogTag.SESSION_UPLOAD,
                    )
                }
            }

            if (results.isNotEmpty()) {
                Verbose.debugI(ManifestLogMessage(results, 3), Verbose.LogTag.SESSION_UPLOAD)
            }
        } catch (e: Exception) {
            Verbose.debugE(ErrorLogMessage(21, e), Verbose.LogTag.SESSION_UPLOAD)
        }
        return results
    }

    /**
     * Appends snapshots, in place, for session folders on disk that are not yet in the list.
     * Folders marked .preserved and the current session are skipped. Folders with no data file are
     * cleaned, and ids already listed in the preference store's session map have their folders
     * deleted. Every other folder is registered, migrated and added, and its id is recorded so
     * that a later folder with the same local id is not added twice.
     */
    fun addDiskSessions(sessions: MutableList<SessionSnapshot>) {
        try {
            val existingSnapshotIds: HashSet<String> = HashSet()
            for (snapshot in sessions) {
                snapshot.localSessionId?.let {
                    existingSnapshotIds.add(it)
                }
            }

            val sessionsRoot: File = File(SessionFiles.getSessionsRoot(true)!!)
            if (!sessionsRoot.exists()) return

            // Only directories under the root are candidates; plain files there are ignored.
            val candidateDirs: Array<File>? = sessionsRoot.listFiles(FileFilter { file: File -> file.isDirectory })
            if (candidateDirs.isNullOrEmpty()) return

            val currentSessionId: String? = HashUtil.getCurrentSessionId()
            for (candidateDir in candidateDirs) {
                // A .preserved marker keeps this method from touching the folder at all, including
                // cleanup.
                val preserveMarker: File = File(candidateDir, ".preserved")
                if (preserveMarker.exists()) {
                    continue
                }

                val localSessionId: String = candidateDir.name
                if (HashUtil.equalsNullSafe(localSessionId, currentSessionId)) {
                    continue
                }

                var resolvedLegacyData: LegacyIds? = null
                val diskFiles: Array<File>? = candidateDir.listFiles()

                // Only directories holding session data or a debug log are recovered
                if (!diskFiles.isNullOrEmpty()) {
                    // The debug-log flag is read once per folder, before its files are scanned.
                    val debugLogEnabled: Boolean = LogFlags.isEnabled()
                    for (diskFile in diskFiles) {
                        val fileName: String = diskFile.name
                        // A folder qualifies on its first file whose name starts with "data",
                        // passes isDataName, or is the debug log file while logging is on. The
                        // legacy ids are read once and scanning stops.
                        if (fileName.startsWith("data")
                            || SessionFiles.isDataName(fileName)
                            || (debugLogEnabled && "UXCamDebugLog.log" == fileName)
                        ) {
                            resolvedLegacyData = LegacyMigrator.readLegacyIds(candidateDir)
                            break
                        }
                    }
                }

                // An empty or unreadable folder, or one with no qualifying file, is removed
                // through the cleaner rather than recovered.
                if (resolvedLegacyData == null) {
                    cleaner.cleanDirectory(candidateDir, localSessionId)
                    continue
                }

                // From here on the id comes from the legacy data, which may differ from the folder
                // name, so it is checked again against the listed ids and the current session.
                val restoredLocalId: String = resolvedLegacyData.localId
                if (existingSnapshotIds.contains(restoredLocalId) ||
                    HashUtil.equalsNullSafe(restoredLocalId, currentSessionId)) {
                    continue
                }

                val cachedStore: PreferenceStore? = getCache()
                if (cachedStore != null) {
                    // An id present in the stored session map causes the folder to be deleted and
                    // repository.q to be called. The map is saved only when remove() actually
                    // found the id.
                    if (cachedStore.sessionMap().containsKey(restoredLocalId)) {
                        Verbose.debugD(
                            SessionRecoveryMessage(restoredLocalId, 16),
                            Verbose.LogTag.SESSION_UPLOAD,
                        )
                        ContextProvider.deleteFile(candidateDir)
                        repository.q(restoredLocalId)
                        val sessionMap = cachedStore.sessionMap()
                        if (sessionMap.remove(restoredLocalId) != null) {
                            cachedStore.saveSessionMap(sessionMap)
                        }
                        continue
                    }
                }

                // The same find-or-create step as the legacy migration: repository.l when A has no
                // entry, then A again. A second miss is logged and skipped.
                if (repository.A(restoredLocalId) == null) {
                    repository.l(
                        candidateDir.lastModified(),
                        candidateDir,
                        restoredLocalId,
                    )
                }
                val diskSession: RecordingSession? = repository.A(restoredLocalId)

                if (diskSession == null) {
                    Verbose.debugW(
                        SessionRecoveryMessage(restoredLocalId, 17),
                        Verbose.LogTag.SESSION_UPLOAD,
                    )
                    continue
                }

                legacyMigrator.applyMigration(resolvedLegacyData, diskSession)
                i3_2.n(diskSession)
                sessions.add(SessionSnapshot.fromSession(diskSession))
                // Recording the id here stops a second folder with the same local id from being
                // added later in this loop.
                existingSnapshotIds.add(restoredLocalId)
                Verbose.debugD(
                    SessionRecoveryMessage(restoredLocalId, 18),
                    Verbose.LogTag.SESSION_UPLOAD,
                )
            }
        } catch (e: Exception) {
            Verbose.debugE(ErrorLogMessage(19, e), Verbose.LogTag.SESSION_UPLOAD)
        }
    }

    /**
     * Rebuilds the crash-recovery record from shared preferences; mode 0 is Android's
     * MODE_PRIVATE. It returns null when there is no stored session id, or when reading throws.
     */
    private fun loadCrashRecoveryState(context: Context): CrashRecoveryState? {
        try {
            val prefs: SharedPreferences = context.getSharedPreferences(CRASH_PREFS, 0)
            val videoSessionId: String? = prefs.getString("session_id", null)
            if (videoSessionId == null) {
                return null
            }

            val videoFilePath: String? = prefs.getString("video_path", null)
            val encodingTypeStr: String? = prefs.getString("video_type", null)

            // Parse encoding type string to int constant
            var encodingType: Int = 2 // default
            if (encodingTypeStr != null) {
                // The stored label is matched case-insensitively against the labels of the first
                // three video types. For example, "ZIP" gives 3 and an unknown label keeps 2.
                for (type in HashUtil.videoTypes.copyOf(3)) {
                    val label: String = when (type) {
                        1 -> "raw_h264"
                        2 -> "mp4"
                        3 -> "zip"
                        else -> throw NullPointerException()
                    }
                    if (label.equals(encodingTypeStr, ignoreCase = true)) {
                        encodingType = type
                        break
                    }
                }
            }

            val encodingStarted: Boolean = prefs.getBoolean("encoding_started", false)
            val encodingCompleted: Boolean = prefs.getBoolean("encoding_completed", false)
            // Fields that are missing read as false, false and 0.
            val timestamp: Long = prefs.getLong("timestamp", 0L)

            return CrashRecoveryState(
                videoSessionId,
                videoFilePath,
                encodingType,
                encodingStarted,
                encodingCompleted,
                timestamp,
            )
        } catch (e: Exception) {
            Verbose.debugE(ErrorLogMessage(5, e), Verbose.LogTag.SCREEN_RECORDING)
            return null
        }
    }

    /**
     * Runs one full recovery pass. It loads the crash record unless it belongs to the live
     * session, and walks every snapshot: recovering the crashed video, zipping a plain mp4,
     * syncing artifacts, then cleaning up or enqueuing. It then recovers a crashed recording whose
     * session was not among the snapshots and clears the crash record. Finally it enqueues every
     * other registry session it has not yet handled.
     */
    fun processPendingSessions() {
        val context: Context? = ContextProvider.appContext()
        var crashState: CrashRecoveryState? = null
        // Without an application context, no crash record is read, so crash recovery and the final
        // clearing are both skipped.
        if (context != null) {
            crashState = loadCrashRecoveryState(context)
            if (crashState != null) {
                val videoFilePath: String? = crashState.videoFilePath
                if (videoFilePath != null && !videoFilePath.isEmpty()) {
                    // Skip the recording that belongs to the session still running
                    val lifecycle: SessionLifecycle? = SessionLifecycle.instance
                    // When the lifecycle's target name equals the recorded session id, crashState
                    // is set to null, so neither recovery nor clearing runs for the recording
                    // still in progress.
                    val activeSessionId: String? = if (lifecycle != null) {
                        lifecycle.state.value.targetName()
                    } else {
                        null
                    }
                    if (activeSessionId == null || activeSessionId != crashState.videoSessionId) {
                        Verbose.debugI(CrashRecoveryLogMessage(crashState, 0), Verbose.LogTag.SESSION_UPLOAD)
                    } else {
                        Verbose.debugD(SessionRecoveryMessage(activeSessionId, 14), Verbose.LogTag.SESSION_UPLOAD)
                        crashState = null
                    }
                } else {
                    // A record with no video path is dropped here. Because crashState is now null,
                    // the record is also not cleared at the end.
                    crashState = null
                }
            }
        }
        val currentSessionId: String? = HashUtil.getCurrentSessionId()
        val manifests: MutableList<SessionSnapshot> = repository.j()
        addDiskSessions(manifests)
        // Holds the ids this loop has enqueued or deliberately kept, so the final registry sweep
        // does not enqueue them again.
        val enqueuedIds: HashSet<String> = HashSet<String>()
        // Makes sure recoverVideoSession runs at most once, and makes the orphan block below skip
        // a record already matched to a snapshot.
        var crashHandled: Boolean = false
        for (manifest in manifests) {
            val recoveredSession: RecordingSession? = repository.i(manifest)
            if (recoveredSession == null) continue

            val canonicalSessionId: String = recoveredSession.sessionKey

            if (HashUtil.equalsNullSafe(canonicalSessionId, currentSessionId)) {
                continue
            }

            if (!crashHandled && crashState != null && context != null && crashState.videoSessionId == recoveredSession.sessionKey) {
                recoverVideoSession(context, crashState, recoveredSession)
                crashHandled = true
            }


            // The plain-video step applies only when the folder has a non-empty slot-1 video and
            // no usable slot-2 file.
            val recoveredSessionRoot: File? = resolveSessionDir(recoveredSession)

            if (recoveredSessionRoot != null) {
                val recoveredArtifacts: Array<File?> = SessionFiles.resolveFiles(recoveredSessionRoot)
                val v1File: File? = recoveredArtifacts[1]
                val legacyFile: File? = recoveredArtifacts[2]

                if ((legacyFile == null || !legacyFile.exists() || legacyFile.length() <= 0L) &&
                    v1File != null && v1File.exists() && v1File.length() > 0L) {
                    // A plain video that is not an mp4 is only logged and left as it is.
                    if (!v1File.name.lowercase().endsWith(".mp4")) {
                        Verbose.debugD(SessionRecoveryMessage(v1File.name, 13), Verbose.LogTag.SESSION_UPLOAD)
                    }
                    else {
                        var zipFile: File? = null

                        if (v1File.exists() && v1File.length() != 0L) {
                            // This is the same flush-and-check sequence as step 2 of
                            // recoverVideoSession. On success the zip is registered with
                            // encrypted=true; on any failure zipFile stays null and nothing is
                            // registered.
                            try {
                                val info: BuildInfo = BuildInfo(v1File)
                                info.flush()
                                ContextProvider.deleteFile(v1File)
                                ContextProvider.deleteFile(info.auxHolder as File)
                                zipFile = File(
                                    v1File.parentFile,
                                    "video.zip",
                                )
                                if (zipFile.exists() && zipFile.length() != 0L) {
                                    Verbose.debugI(ActionDispatcher(0, v1File, zipFile), Verbose.LogTag.SESSION_UPLOAD)
                                } else {
                                    Verbose.debugW(FileMessage(v1File, 11), Verbose.LogTag.SESSION_UPLOAD)
                                    zipFile = null
                                }
                            } catch (e: Exception) {
                                Verbose.debugE(ActionDispatcher(e, v1File), Verbose.LogTag.SESSION_UPLOAD)
                                zipFile = null
                            } catch (err: OutOfMemoryError) {
                                Verbose.debugE(ActionDispatcher(err, v1File), Verbose.LogTag.SESSION_UPLOAD)
                                zipFile = null
                            }
                        }

                        if (zipFile != null) {
                            repository.t(
                                recoveredSession.sessionKey,
                                zipFile,
                                true
                            )
                        }
                    }
                }
            }

            // Runs after the zip step so that a newly created video.zip is picked up in slot 2.
            restoreArtifacts(recoveredSession)
            val isCancelled: Boolean = manifest.cancelled
            // A cancelled manifest goes through the cleaner and repository.q and is removed from
            // the stored session map. Errors while updating the preferences are ignored, and the
            // session is not added to enqueuedIds.
            if (isCancelled) {
                Verbose.debugD(t_2(26, canonicalSessionId, manifest), Verbose.LogTag.SESSION_UPLOAD)
                cleaner.cleanupSession(recoveredSession)
                repository.q(canonicalSessionId)
                try {
                    val preferenceStore: PreferenceStore? = getCache()
                    if (preferenceStore != null) {
                        val sessionMap = preferenceStore.sessionMap()
                        if (sessionMap.remove(canonicalSessionId) != null) {
                            preferenceStore.saveSessionMap(sessionMap)
                        }
                    }
                } catch (e: Exception) {
                    // ignored
                }
            } else {

                    val preferenceStore: PreferenceStore? = getCache()
                    if (preferenceStore != null) {
                        // An id that is still in the stored session map gets the same cleanup as a
                        // cancelled one and skips the rest of the loop.
                        if (preferenceStore.sessionMap().containsKey(canonicalSessionId)) {
                            Verbose.debugD(SessionRecoveryMessage(canonicalSessionId, 15), Verbose.LogTag.SESSION_UPLOAD)
                            cleaner.cleanupSession(recoveredSession)
                            repository.q(canonicalSessionId)
                            val recordedEvents = preferenceStore.sessionMap()
                            if (recordedEvents.remove(canonicalSessionId) != null) {
                                preferenceStore.saveSessionMap(recordedEvents)
                            }
                            continue
                        }
                    }

                    val sessionRoot: File? = recoveredSession.currentFile
                    // A preserved folder is kept and never passed to cleanupIfOrphaned, thanks to
                    // short-circuit evaluation. In both branches the id counts as handled but is
                    // not enqueued.
                    if ((sessionRoot != null && File(sessionRoot, ".preserved").exists())
                        || cleaner.cleanupIfOrphaned(recoveredSession)
                    ) {
                        enqueuedIds.add(canonicalSessionId)
                        continue
                    }
                    // A session marked uploaded that is disabled or failed is finalized; every
                    // other session is enqueued. For example, uploaded=true, enabled=true,
                    // failed=false is enqueued.
                    val uploadInProgress = recoveredSession.uploaded && (!recoveredSession.enabled || recoveredSession.failed)
                    if (uploadInProgress) {
                        cleaner.finalizeSession(recoveredSession)
                    }
                    else {
                        uploader.enqueue(recoveredSession)
                        enqueuedIds.add(canonicalSessionId)
                    }
            }
        }
        // The labeled do-while(false) serves as a block that can be exited early. It handles a
        // crash record whose session did not appear among the snapshots.
        row@ do {
            val recoveredState = crashState
            val contextVal = context
            if (crashHandled || recoveredState == null || recoveredState.videoSessionId.isEmpty()) {
                break@row
            }
            // The path is non-null because the start of this method set crashState to null when
            // the path was missing.
            val recoverySessionRoot = File(recoveredState.videoFilePath!!)
            if (!recoverySessionRoot.exists() || recoverySessionRoot.length() == 0L) {
                break@row
            }

            val parentDir = recoverySessionRoot.parentFile
            var sessionKey = recoveredState.videoSessionId
            // The session is found in the registry or created from the recording's parent folder.
            // Without that folder, or if creation yields nothing, the block is abandoned.
            var recoveredExistingSession: RecordingSession? = repository.A(sessionKey)
            if (recoveredExistingSession == null) {
                if (parentDir == null || !parentDir.exists()) {
                    break@row
                }
                repository.l(
                    parentDir.lastModified(),
                    parentDir,
                    sessionKey,
                )
                recoveredExistingSession = repository.A(sessionKey)

                if (recoveredExistingSession == null) {
                    break@row
                }
            }
            // The legacy ids in the folder are applied to the session. A non-empty legacy local id
            // replaces sessionKey, which from here on is used only in the log messages.
            if (parentDir != null && parentDir.exists()) {
                val recoveryLegacyIds = LegacyMigrator.readLegacyIds(parentDir)
                legacyMigrator.applyMigration(recoveryLegacyIds, recoveredExistingSession)
                val recoveryLegacyIdString = recoveryLegacyIds.localId
                if (!recoveryLegacyIdString.isNullOrEmpty()) {
                    sessionKey = recoveryLegacyIdString
                }

            }
            // Without a context the video itself is not recovered, but the session is still
            // synced, enqueued and marked as handled.
            if (contextVal != null) {
                recoverVideoSession(
                    contextVal,
                    recoveredState,
                    recoveredExistingSession,
                )
            }
            restoreArtifacts(recoveredExistingSession)
            uploader.enqueue(recoveredExistingSession)
            enqueuedIds.add(recoveredExistingSession.sessionKey)
            // A session without a session id causes retryTask to run, after logging that the
            // session needs verification again.
            val recoveredSessionHasId = recoveredExistingSession.hasSessionId()
            if (!recoveredSessionHasId) {
                Verbose.debugI(
                    SessionRecoveryMessage(
                        "[CRASH-RECOVERY] Recovered offline session needs re-verification: " + sessionKey,
                        2,
                    ),
                    Verbose.LogTag.SESSION_UPLOAD,
                )
                retryTask.run()
            }
            Verbose.debugI(
                SessionRecoveryMessage(
                    "[CRASH-RECOVERY] Handled orphan crash recovery for session: " + sessionKey,
                    2,
                ),
                Verbose.LogTag.SESSION_UPLOAD,
            )
        } while (false)
        // The record is cleared whenever crashState survived to this point, whether the orphan
        // block finished or broke early. recoverVideoSession may already have cleared it after a
        // mux failure.
        if (crashState != null) {
            val cleanupContext = context
            if (cleanupContext != null) {
                DiagnosticUtils.clearCrashRecovery(cleanupContext)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val sessionCandidates: Collection<RecordingSession?> = (repository.b as Map<String, RecordingSession?>).values
        // The values are copied before iterating, so changes to the map made while enqueuing do
        // not disturb the loop.
        val sessionCandidatesCopy = ArrayList(sessionCandidates)
        for (session in sessionCandidatesCopy) {
            // Null entries, the live session and ids already handled above are skipped; everything
            // else left in the registry is enqueued.
            if (session == null ||
                HashUtil.equalsNullSafe(session.sessionKey, currentSessionId) ||
                enqueuedIds.contains(session.sessionKey)
            ) {
                continue
            }
            uploader.enqueue(session)
        }
    }

    /**
     * Returns the preference store, fetching it from the locator on first use. There is no lock,
     * so two threads may both fetch it.
     */
    fun getCache(): PreferenceStore? {
        val cached: PreferenceStore? = cachedStore
        if (cached != null) {
            return cached
        }

        try {
            // A failure is swallowed and leaves cachedStore null, so the next call tries again.
            cachedStore = locator().getPreferenceStore()

        } catch (e: Exception) {
            // ignored
        }
        // Reads the field again, so a failed fetch returns null.
        return cachedStore
    }

    /** The direct upload of one session: uploadSessionResult's result, handed to the file state manager as the service's is. */
    fun uploadSession(sessionId: String): UploadResult = uploadSessionResult(sessionId).also { reportUploadResult(sessionId, it) }

    /**
     * Uploads one session's data and video files through the S3 uploader, without the queue. A
     * blank id is invalid; a session missing from the registry and the disk, or with no files, is
     * not ready; one without a verified backend id or an upload config has no tokens.
     */
    fun uploadSessionResult(sessionId: String): UploadResult {
        if (sessionId.isBlank()) {
            return InvalidInputError()
        }
        // The registry is tried first, with its files refreshed. Otherwise a full
        // loadUploadableSessions scan runs, which can also migrate legacy sessions, and the
        // matching key is taken from it.
        val session: RecordingSession = repository.A(sessionId)?.also { restoreArtifacts(it) }
            ?: loadUploadableSessions().firstOrNull { it.sessionKey == sessionId }
            ?: return NotReadyState("Session $sessionId not found")
        // A file that is null, missing or empty is dropped. For example, a 10-byte data file with
        // a 0-byte video leaves only the data file to post.
        val dataFile: File? = session.primaryFile?.takeIf { it.exists() && it.length() > 0L }
        val videoFile: File? = session.secondaryFile?.takeIf { it.exists() && it.length() > 0L }
        if (dataFile == null && videoFile == null) {
            return NotReadyState("Session $sessionId has no files to upload")
        }
        val s3Uploader: S3FileUploader = locator().getS3FileUploader()
        // Tokens and configuration are checked before anything is posted, so a session with no id
        // posts nothing.
        if (!session.hasSessionId() || !s3Uploader.s3ConfigResolver.isConfigAvailable()) {
            return NoTokensAvailableResult(sessionId)
        }
        return try {
            // A null config throws inside the try and is returned as a Failure carrying the
            // exception's message.
            val config = s3Uploader.s3ConfigResolver.getS3Config()!!
            // Each file's answer is awaited, so the session is reported (and cleaned up) only once its files are up.
            val failure = listOfNotNull(dataFile, videoFile).firstNotNullOfOrNull { postFile(it, config) }
            // firstNotNullOfOrNull stops at the first failure, so a failed data file means the
            // video is never posted. Success reports which of the two files were present.
            if (failure == null) UploadSuccess(dataFile != null, videoFile != null) else Failure(failure.errorMessage, false, false)
        } catch (e: Exception) {
            Failure(e.message ?: e.toString(), false, false)
        }
    }

    /** Posts [file] with the verified session's S3 [config] through its type's uploader: null once it is up, else the failure. */
    private fun postFile(file: File, config: JSONObject): FileUploadFailure? {
        // take() blocks the calling thread until either callback adds its task; if the uploader
        // never calls back, the caller keeps waiting.
        val answer = java.util.concurrent.LinkedBlockingQueue<Any>()
        val uploader = UploadDispatcher.getInstance().findUploader(file)
            ?: return FileUploadFailure(null, "No uploader for ${file.name}", FailureKind.CONFIG, false)
        uploader.upload(file, config, object : Listener {
            override fun onStart(task: FileUploadSuccess) { answer.add(task) }
            override fun onStop(task: FileUploadFailure) { answer.add(task) }
        })
        // A success task fails the cast and gives null, which the caller reads as uploaded.
        return answer.take() as? FileUploadFailure
    }

    // The suspend forms of the upload that the Java frames BuildContinuation, ResumeContinuation,
    // FileContinuation, FinishContinuation and TokenContinuation resume.

    /** Uploads the named file of one session's folder through the file cache: true once it is up. */
    suspend fun uploadSession(context: Context, sessionId: String, fileName: String): Boolean {
        val reader = FileCacheManager()
        val path = SessionFiles.sessionPath(sessionId) ?: return false
        // A missing session path, a failed Result or any value other than true all give false.
        return reader.uploadFile(context, File(path, fileName)).getOrNull() == true
    }

    /**
     * Uploads a session's data and video files through the file cache, each once the one before has
     * its result: true for each file that is up.
     */
    suspend fun upload(context: Context, session: RecordingSession): List<Boolean> {
        val fileCache = FileCacheManager()
        restoreArtifacts(session)
        // The data file comes first and then the video. Missing files are left out, so a result
        // with one element does not show which file it refers to.
        return listOfNotNull(session.primaryFile, session.secondaryFile).map { fileCache.uploadFile(context, it).getOrNull() == true }
    }

    /**
     * Uploads one file of session [sessionId] as [chunk]'s upload type with the verified session's
     * S3 settings [metadata]: the uploader's FileUploadSuccess or FileUploadFailure (TaskCallback's default kind
     * resumes the caller with it).
     */
    suspend fun uploadFileChunk(sessionId: String, metadata: JSONObject, file: File, chunk: UploadChunk): Any =
        suspendCancellableCoroutine { continuation ->
            val s3Uploader = UploadDispatcher.getInstance().uploaders.first { it.descriptor.type == chunk.type }
            // first() throws NoSuchElementException when no uploader has the chunk's type.
            s3Uploader.upload(file, metadata, TaskCallback(continuation, 2))
        }

    /**
     * A session whose upload is done: its files, registry entry and manifest go (the file state
     * manager's completed sessions). False when the registry does not hold it.
     */
    suspend fun finishUpload(sessionId: String): Boolean = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. It returns false without calling onSessionComplete when
        // repository.A has no entry.
        val session = repository.A(sessionId) ?: return@withContext false
        FileStateManager.getInstance().sessionRepository.onSessionComplete(session)
        true
    }

    /**
     * The upload tokens of session [key]: the cached verify answer's while they are valid, else a
     * new verification of the app key (SessionTokenEnsurer); null without them.
     */
    suspend fun fetchToken(key: String): SuccessResult? {
        // The session handler is cast to SessionHandler, so a controller that returns another type
        // throws here.
        val handler = locator().getSessionController().sessionHandler() as SessionHandler
        return SessionTokenEnsurer(handler.verifier, key, locator().apiKey ?: "").ensureTokens()
    }

    companion object {
        /**
         * Name of the shared preferences file that loadCrashRecoveryState reads.
         */
        private const val CRASH_PREFS: String = "uxcam_video_crash_recovery"

        /**
         * The shared locator, created at most once, with the check repeated under the class lock.
         */
        fun locator(): CoordinatorHolder = CoordinatorHolder.sharedInstance ?: synchronized(CoordinatorHolder::class.java) {
            CoordinatorHolder.sharedInstance ?: run {
                // The thread pool and the storage provider are reused when they are already set,
                // so instances created elsewhere are shared and not replaced.
                val threadPool = m1_2.l ?: m1_2(5).also {
                    m1_2.l = it
                }
                val storageProvider = StorageProvider.instance ?: StorageProvider().also {
                    StorageProvider.instance = it
                }
                CoordinatorHolder(threadPool, storageProvider).also {
                    CoordinatorHolder.sharedInstance = it
                }
            }
        }
    }
}
