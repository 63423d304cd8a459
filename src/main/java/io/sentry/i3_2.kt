/*
 * Acts as a multipurpose class whose integer kind records which constructor ran and decides what
 * the two shared slots, b and c, hold. Most methods cast those slots to the types that their kind
 * stores and do not check kind, so a method called on an instance built by the wrong constructor
 * fails on a cast. Kind 18 keeps recording sessions in a concurrent map in the first slot and
 * persists them through a manifest store in the second. loadSession and getOrCreateSession fill
 * that map from disk before other session methods change and save a session. Other kinds hold an
 * event report template with its attribute map, thread-stack inputs, a message channel, a pending
 * cancel call, a span builder or bottom-sheet inset state.
 */
package io.sentry

import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.work.impl.WorkDatabase_Impl

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.paypal.authcore.authentication.TokenActivity
import com.uxcam.screenaction.log.Verbose

import analytics.AnalyticsLog
import analytics.StringUtils
import async.DispatcherRegistry
import async.Jobs
import async.PendingCall
import auth.Token
import auth.TokenCallback
import auth.TokenError
import authflow.AuthFlow
import authrequest.AuthRequest
import cache.Registry
import callbacks.ChannelResult
import channels.BinaryCallCodec
import channels.BinaryHandler
import channels.CallHandler
import channels.JsonCallCodec
import channels.MethodPort
import containers.Counter
import containers.KeyedStore
import containers.ValueList
import core.SinkProvider
import core.StackFrameFactory
import db.BoundQuery
import db.Database
import dispatch.IoDispatcher
import emoji.MatchSpan
import emoji.SpanCallback
import emoji.SpanMatch
import emoji.SpannableBuilder
import filters.TypedFileFilter
import format.LogFormatter
import functions.PropertyFunction
import handlers.ChannelCallHandler
import hooks.HookTarget
import insets.InsetsListener
import insets.InsetsSnapshot
import io.sentry.protocol.u_2
import io.sentry.protocol.y_2
import io.sentry.protocol.z_2
import logging.LevelFilter
import app.callbacks.FileMessage
import app.callbacks.SessionRecoveryMessage
import messaging.Messenger
import ops.SizedStore
import padding.InitialPadding
import props.Owner
import props.ValueProvider
import replies.BinaryReply
import app.session2.SessionDirectoryFilter
import app.session2.ErrorLogMessage
import app.session2.LegacyMigrator
import app.session2.LogLevel
import session.LogSink
import app.session2.RecordingException
import app.session2.RecordingSession
import app.session2.RecordingState
import app.session2.SessionCancelLog
import app.session2.UploadHelper as SessionManifestStore
import app.session2.SessionSnapshot
import app.session2.UploadCallback
import app.session2.UxCamUtils
import state.SinkHolder
import support.Platform
import textwatch.EditTextWatcher
import textwatch.TrackingEditableFactory
import transform.Source
import transform.Transformer
import util.Checks
import util.Contexts
import util.StoragePaths

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InterfaceAddress
import java.net.MalformedURLException
import java.net.NetworkInterface
import java.net.URI
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Objects
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements seven callback interfaces, but each one works only on an instance whose constructor
 * filled the slots that interface's method reads. For example, onMessage needs a CallHandler in
 * first and a MethodPort in second.
 */
class i3_2 : Transformer, SpanCallback, InsetsListener, BinaryHandler, UploadCallback, TokenCallback, ValueProvider {
    // selects which role the two shared fields play for this instance
    val kind: Int

    // The two shared fields under their short names, as the event reports, the session recovery,
    // the pattern filter and the Java callers read them: b is first, c second.
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null
    /**
     * Reading or writing first goes straight to b through a property reference, so assigning first
     * in a constructor sets b. The same holds for second and c.
     */
    var first: Any? by this::b
    var second: Any? by this::c

    /**
     * Stores both slots as given; kind is not checked against what they hold.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Leaves both slots null and never reads the flag, so any method that casts a slot to a
     * non-null type fails on such an instance.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Same as the three-argument form, except that second is passed before first; the flag is not
     * read.
     */
    constructor(second: Any?, flag: Boolean, first: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * A null target throws NullPointerException before anything is stored. first stays null.
     */
    constructor(target: HookTarget) {
        this.kind = 7
        Objects.requireNonNull(target)
        this.second = target
    }

    /**
     * Keeps the level filter and sink provider that log() reads. It also builds a coroutine scope
     * from a supervisor job combined with the IO dispatcher, and neither slot keeps that scope.
     */
    constructor(
        firstStore: SessionManifestStore,
        secondStore: SessionManifestStore,
        levelFilter: LevelFilter,
        sinkProvider: SinkProvider,
        thirdStore: SessionManifestStore,
    ) {
        this.kind = 15
        this.first = levelFilter
        this.second = sinkProvider
        val job = Jobs.supervisorJob()
        val registry = DispatcherRegistry.INSTANCE
        Jobs.scope(Contexts.combine(job, IoDispatcher.INSTANCE))
    }

    /**
     * Compiles each string once, in order. An element that is not a String fails the cast during
     * iteration, and an invalid expression throws PatternSyntaxException, so no instance is
     * created.
     */
    constructor(patterns: ArrayList<*>, second: ArrayList<*>) {
        this.kind = 16
        this.second = second
        this.first = ArrayList<Pattern>()
        for (pattern in patterns as ArrayList<String>) {
            (this.first as ArrayList<Pattern>).add(Pattern.compile(pattern, 2))
        }
    }

    /**
     * Every parse failure ends as IllegalArgumentException. URI.create throws it for bad syntax,
     * toURL throws it for a relative URI, and an unknown scheme's MalformedURLException is wrapped
     * below.
     */
    constructor(url: String, headers: HashMap<*, *>) {
        this.kind = 20
        Checks.requireNonNull(url, "url is required")
        try {
            this.first = URI.create(url).toURL()
        } catch (e: MalformedURLException) {
            throw IllegalArgumentException("Failed to compose the Sentry's server URL.", e)
        }
        this.second = headers
    }

    /**
     * Keeps the database that getDependentWorkSpecIds queries.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 29
        this.first = database
        this.second = com.braintreepayments.api.i_2(database, 1)
    }

    /**
     * Supplies collectThreadStacks: the frame factory converts stack traces and the options decide
     * whether they are attached. A null options throws, so no instance is created.
     */
    constructor(frameFactory: StackFrameFactory, options: SentryOptions) {
        this.kind = 21
        this.first = frameFactory
        Checks.requireNonNull(options, "The SentryOptions is required")
        this.second = options
    }

    /**
     * Each instance gets its own new store next to the source.
     */
    constructor(source: Source) {
        this.kind = 1
        val store = SizedStore(15)
        this.first = source
        this.second = store
    }

    /**
     * Creates a channel over the messenger, keeps it in first and attaches a handler bound to this
     * instance. Kind 10 uses the JSON codec and every other kind uses the binary codec; second
     * stays null.
     */
    constructor(messenger: Messenger, kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                val handler = ChannelCallHandler(this, 25)
                val channel = MethodPort(messenger, "flutter/textinput", JsonCallCodec.INSTANCE)
                this.first = channel
                channel.setHandler(handler)
            }
            else -> {
                val handler = ChannelCallHandler(this, 23)
                val channel = MethodPort(messenger, "flutter/platform_views_2", BinaryCallCodec.INSTANCE)
                this.first = channel
                channel.setHandler(handler)
            }
        }
    }

    /**
     * Fills both slots by kind. Kind 2 serves validateMultiValueEntry, 17 the event report methods
     * and 18 the session methods. Any unlisted kind, including 0 from getInstance, gets the
     * package sets that addPackage writes to.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                this.first = KeyedStore()
                this.second = KeyedStore()
            }
            13 -> {
                this.first = AtomicReference<Any?>()
                this.second = Counter(0)
            }
            17 -> {
                // removeEvent replaces the #event# marker, so this template becomes [ EXCEPTION ].
                this.first = "[ #event# ]"
                this.second = HashMap<String, String>()
            }
            18 -> {
                // Sessions in memory are keyed by event name, while the store in second holds
                // their manifests on disk.
                this.first = ConcurrentHashMap<String, RecordingSession>()
                this.second = SessionManifestStore()
            }
            19 -> {
                this.first = Registry()
                this.second = Registry()
            }
            else -> {
                this.first = CopyOnWriteArraySet<Any?>()
                this.second = CopyOnWriteArraySet<Any?>()
            }
        }
    }

    /**
     * Attaches a text watcher and makes the EditText create its editable text through one factory
     * shared by every EditText.
     */
    constructor(editText: EditText) {
        this.kind = 6
        this.first = editText
        val watcher = EditTextWatcher(editText)
        this.second = watcher
        editText.addTextChangedListener(watcher)
        // Uses double-checked locking: the unlocked check skips the lock once the factory exists,
        // and the locked check stops two threads that both saw null from building two factories.
        if (TrackingEditableFactory.instance == null) {
            val lock = TrackingEditableFactory.LOCK
            synchronized(lock) {
                if (TrackingEditableFactory.instance == null) {
                    val factory = TrackingEditableFactory()
                    try {
                        // Passing false looks the class up without running its static initializer.
                        // If the lookup fails, the factory is still installed below.
                        TrackingEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            TrackingEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the watcher class is optional
                    }
                    TrackingEditableFactory.instance = factory
                }
            }
        }
        // Runs for every EditText, including when the factory already existed.
        editText.setEditableFactory(TrackingEditableFactory.instance)
    }

    /**
     * For kind 17 this finishes the report text and records where the error happened. For every
     * other kind it treats eventName as a session key: it drops the session from memory and
     * deletes its manifest file.
     */
    fun removeEvent(eventName: String) {
        when (kind) {
            17 -> {
                // A second call finds no marker and leaves the text unchanged, but it still
                // overwrites site_of_error.
                first = (first as String).replace("#event#", "EXCEPTION")
                putAttribute("site_of_error", eventName)
            }
            else -> {
                (first as ConcurrentHashMap<*, *>).remove(eventName)
                val store = second as SessionManifestStore
                val file = store.manifestFile(eventName)
                // A missing file is skipped silently; only a failed delete of an existing file is
                // logged.
                if (file != null && file.exists() && !file.delete()) {
                    Verbose.debugW(FileMessage(file, 10), Verbose.LogTag.DEFAULT)
                }
            }
        }
    }

    /**
     * Creates the map on first use when second is null. A repeated key replaces the earlier value.
     */
    fun putAttribute(key: String, attribute: String) {
        val map = (this.second as HashMap<String, String>?) ?: HashMap<String, String>().also {
            this.second = it
        }
        map[key] = attribute
    }

    /**
     * Builds a new session for eventName, replaces any session already in the map and writes it to
     * the store. The creation time is the current clock, while currentTimeMillis only becomes the
     * last-activity time.
     */
    fun storeSession(
        currentTimeMillis: Long,
        folder: File,
        eventName: String,
    ) {
        val session = RecordingSession(System.currentTimeMillis(), eventName)
        session.loadSessionId(folder)
        // Whatever id the call above leaves on the session is cleared here.
        session.sessionId = null
        session.lastActivityMs = currentTimeMillis
        (this.first as ConcurrentHashMap<String, RecordingSession>)[eventName] = session
        (this.second as SessionManifestStore).save(session)
        Verbose.debugI(SessionRecoveryMessage(eventName, 21), Verbose.LogTag.SESSION_UPLOAD)
    }

    /**
     * Checks memory first, then disk through loadSession, and creates a session only when both
     * miss.
     */
    fun getOrCreateSession(eventName: String): RecordingSession {
        loadSession(eventName)?.let {
            return it
        }
        val newSession = RecordingSession(System.currentTimeMillis(), eventName)
        val sessions = this.first as ConcurrentHashMap<String, RecordingSession>
        // putIfAbsent keeps concurrent callers on one object. If another thread stored a session
        // for the same name after loadSession returned null, that session is returned and
        // newSession is dropped.
        val existing = sessions.putIfAbsent(
            eventName,
            newSession
        )
        return existing ?: newSession
    }

    fun putIntValue(key: String, value: Int) {
        putAttribute(key, value.toString())
    }

    /**
     * Returns the cached session, or rebuilds one from its manifest and caches it so later calls
     * skip the disk. Null means neither memory nor disk has the session.
     */
    fun loadSession(eventName: String): RecordingSession? {
        val sessions = this.first as ConcurrentHashMap<String, RecordingSession>

        val existing = sessions[eventName]
        if (existing != null) {
            return existing
        }

        val store = this.second as SessionManifestStore
        val manifest = store.read(store.manifestFile(eventName))
        if (manifest != null) {
            // Keeps the manifest's creation time rather than the current time, copies the
            // manifest's saved fields onto the session, then re-reads the id from the session
            // folder.
            val session = RecordingSession(manifest.createdAt, eventName)
            manifest.applyTo(session)
            loadSessionIdFromFile(session)
            sessions[eventName] = session
            Verbose.debugD(SessionRecoveryMessage(eventName, 20), Verbose.LogTag.SESSION_UPLOAD)
            return session
        }
        return null
    }

    /**
     * Does nothing when the session is found neither in memory nor on disk. Otherwise it saves the
     * status under the session key and then saves the whole session.
     */
    fun setSessionStatus(eventName: String, status: RecordingState) {
        val session = loadSession(eventName)
        if (session != null) {
            session.state = status
            val store = this.second as SessionManifestStore
            store.saveStatus(session.sessionKey, status)
            store.save(session)
        }
    }

    /**
     * Unlike setSessionStatus, this creates the session when it is missing.
     */
    fun markUploadReady(eventName: String, file: File?, isTimeout: Boolean) {
        val session = getOrCreateSession(eventName)
        session.stopped = true
        session.secondaryFile = file
        // A file /rec/s1/video.mp4 makes /rec/s1 the current folder. A null file clears
        // secondaryFile but keeps the current folder.
        if (file != null && file.parentFile != null) {
            session.currentFile = file.parentFile
        }
        session.finalized = isTimeout
        session.enabled = true
        // Must follow the folder update above, because the id is read from the session's current
        // folder.
        loadSessionIdFromFile(session)
        (this.second as SessionManifestStore).save(session)
    }

    /**
     * Changes only the manifest on disk, not an in-memory session. The cancel is logged even when
     * there is no manifest to update.
     */
    fun markSessionTerminated(sessionId: String, reason: Int) {
        val store = this.second as SessionManifestStore
        val file = store.manifestFile(sessionId)
        if (file != null) {
            val manifest = store.read(file)
            if (manifest != null) {
                manifest.cancelled = true
                manifest.cancelReason = reason
                manifest.cancelledAt = System.currentTimeMillis()
                store.write(file, manifest)
            }
        }
        Verbose.debugD(SessionCancelLog(sessionId, reason, 0), Verbose.LogTag.SESSION_UPLOAD)
    }

    /**
     * Reads upload_manifest.json from each subfolder of the storage root that the directory filter
     * accepts, skipping unreadable manifests. A missing root or no matching folders gives an empty
     * list.
     */
    fun listUploadManifests(): List<SessionSnapshot> {
        val store = this.second as SessionManifestStore
        val dirPath = StoragePaths.rootPath(true)
        val dir = if (dirPath == null) null else File(dirPath)
        if (dir != null && dir.exists()) {
            val sessionDirs = dir.listFiles(SessionDirectoryFilter())
            if (sessionDirs != null && sessionDirs.size != 0) {
                val manifests = ArrayList<SessionSnapshot>()
                for (sessionDir in sessionDirs) {
                    val manifest = store.read(File(sessionDir, "upload_manifest.json"))
                    if (manifest != null) {
                        manifests.add(manifest)
                    }
                }
                return manifests
            }
            // This list cannot be modified; j() copies the result for callers that need a mutable
            // list.
            return Collections.emptyList()
        }
        return Collections.emptyList()
    }

    // The short names the uploader, the screen tagger and HashUtil call these methods by.
    fun A(eventName: String) = loadSession(eventName)
    fun y(eventName: String) = getOrCreateSession(eventName)
    fun t(eventName: String, file: File?, isTimeout: Boolean) = markUploadReady(eventName, file, isTimeout)
    fun l(currentTimeMillis: Long, folder: File, eventName: String) = storeSession(currentTimeMillis, folder, eventName)
    fun q(eventName: String) = removeEvent(eventName)
    fun s(eventName: String, status: RecordingState) = setSessionStatus(eventName, status)
    fun i(manifest: SessionSnapshot?) = getOrCreateFromManifest(manifest)
    fun j(): MutableList<SessionSnapshot> = listUploadManifests().toMutableList()
    /**
     * A null attribute is stored as the text null, because calling toString on a null reference
     * returns that string.
     */
    fun u(key: String, attribute: String?) = putAttribute(key, attribute.toString())
    fun k(level: Int) = report(level)
    fun m(level: LogLevel, message: String, metadata: Map<*, *>) = log(level, message, metadata)

    // The upload report's names in the uploader: b_3 its message, h an attribute, g the level it is sent at.
    var b_3: Any?
        get() = first
        set(value) {
            first = value
        }
    fun h(key: String, value: String?) = u(key, value)
    fun g(level: Int) = k(level)


    /**
     * Sends the text in first with the attribute map in second: level 1 as info, 2 as warning, 3
     * as error and 4 as fatal. Any other level sends nothing.
     */
    fun report(level: Int) {
        if (level == 2) {
            UxCamUtils.reportWarning(first as String, second as HashMap<*, *>)
            return
        }
        if (level == 4) {
            UxCamUtils.reportFatal(first as String, second as HashMap<*, *>)
            return
        }
        if (level == 1) {
            UxCamUtils.reportInfo(first as String, second as HashMap<*, *>)
            return
        }
        if (level == 3) {
            UxCamUtils.reportError(first as String, second as HashMap<*, *>)
        }
    }

    /**
     * Acts only when sessionId is non-null and uploadKey is non-empty. It binds the upload key to
     * the session, deletes filtered files in the session folder, resets retry state and the stored
     * last failure, then saves. An exception is logged and not rethrown, so changes already made
     * stay on the in-memory session.
     */
    fun prepareUpload(sessionId: String?, uploadKey: String?, folder: File) {
        val store = this.second as SessionManifestStore
        if (sessionId != null && uploadKey != null && uploadKey.isNotEmpty()) {
            try {
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val session = getOrCreateSession(sessionId)
                session.sessionId = uploadKey
                session.loadSessionId(folder)
                deleteFilesIn(session.currentFile)
                session.retryCount = 0
                session.lastActivityMs = 0L
                session.label = null
                store.saveLastFailure(sessionId, null)
                store.save(session)
                Verbose.debugD(SessionRecoveryMessage(uploadKey, 19), Verbose.LogTag.SESSION_UPLOAD)
            } catch (e: Exception) {
                Verbose.debugE(ErrorLogMessage(23, e), Verbose.LogTag.SESSION_UPLOAD)
            }
        }
    }

    /**
     * CopyOnWriteArraySet copies its contents on each write, so a reader iterating the set
     * meanwhile sees the earlier contents.
     */
    fun addPackage(name: String, version: String) {
        val sentryPackage = u_2(name, version)
        (this.second as CopyOnWriteArraySet<Any?>).add(sentryPackage)
    }

    /**
     * Sets the holder's a to false and b to null before the migrator runs with value.
     */
    fun clearAndMigrate(value: String) {
        val holder = this.first as androidx.appcompat.app.KeyEventResponseCallback
        holder.a = false
        holder.b = null
        (this.second as LegacyMigrator).migrate(value)
    }

    /**
     * Writes one formatted line only when all of these hold: a context exists, the debug-log
     * preference is on, the filter in first accepts the level, and the provider in second has a
     * sink. The preference counts as on when unset or when the second context lookup returns null.
     * Otherwise the line is dropped silently.
     */
    fun log(level: LogLevel, tag: String, attributes: Map<*, *>) {
        val context = Platform.context()
        if (context != null) {
            val currentContext = Platform.context()
            val debugLogEnabled = if (currentContext != null) {
                currentContext.getSharedPreferences("UXCamLog", 0).getBoolean("enableDebugLog", true)
            } else {
                true
            }
            if (debugLogEnabled && (this.first as LevelFilter).isEnabled(level)) {
                val sink = ((this.second as SinkProvider).holder as SinkHolder).sink as LogSink?
                if (sink != null) {
                    val levelName = level.name
                    // Null values become JSONObject.NULL, so {id: null} reaches the formatter as
                    // {id: JSONObject.NULL}.
                    val values = attributes.mapValues { it.value ?: JSONObject.NULL }
                    sink.write(LogFormatter(context, false).format(tag, levelName, values).toString(), level)
                }
            }
        }
    }

    /**
     * Returns null for a null manifest or one without a local session id. Otherwise it applies the
     * manifest to the cached session, or to a new one created with the manifest's creation time
     * and cached. It then re-reads the id and deletes filtered files in the session folder.
     */
    fun getOrCreateFromManifest(manifest: SessionSnapshot?): RecordingSession? {
        if (manifest == null) {
            return null
        }
        val eventName = manifest.localSessionId
        if (eventName == null || eventName.isEmpty()) {
            return null
        }
        val sessions = this.first as ConcurrentHashMap<String, RecordingSession>
        var session = sessions[eventName]
        if (session == null) {
            session = RecordingSession(manifest.createdAt, eventName)
            sessions[eventName] = session
        }
        manifest.applyTo(session)
        loadSessionIdFromFile(session)
        deleteFilesIn(session.currentFile)
        return session
    }

    /**
     * Returns null for an empty map rather than an empty list. The caller's map gains the current
     * thread when it has no entry for it, so the result always covers the calling thread.
     */
    fun collectThreadStacks(
        threads: MutableMap<Thread, Array<StackTraceElement>>,
        crashedThreadIds: ArrayList<Long>?,
        ignoreCurrentThread: Boolean,
    ): ArrayList<z_2>? {
        val currentThread = Thread.currentThread()
        if (!threads.isEmpty()) {
            val arrayList = ArrayList<z_2>()
            if (!threads.containsKey(currentThread)) {
                threads[currentThread] = currentThread.stackTrace
            }
            for (entry in threads.entries) {
                val key = entry.key
                // With current thread id 1 and ignoreCurrentThread false, thread 1 is marked
                // crashed. Thread 7 is marked only when crashedThreadIds contains 7.
                val isCrashingThread = key == currentThread && !ignoreCurrentThread ||
                    crashedThreadIds != null && crashedThreadIds.contains(key.id)
                val stackElements = entry.value
                val thread = entry.key
                val sentryThread = z_2()
                sentryThread.c = thread.name
                sentryThread.b_3 = thread.priority
                sentryThread.a = thread.id
                sentryThread.g = thread.isDaemon
                sentryThread.d = thread.state.name
                sentryThread.e = isCrashingThread
                val frames = (this.first as StackFrameFactory).getStackFrames(stackElements, false)
                // A stack is attached only when the options allow it and the factory returned at
                // least one frame.
                if ((this.second as SentryOptions).isAttachStacktrace && frames != null && !frames.isEmpty()) {
                    val stackTrace = y_2(frames)
                    stackTrace.c = true
                    sentryThread.i = stackTrace
                }
                arrayList.add(sentryThread)
            }
            return arrayList
        } else {
            return null
        }
    }

    /**
     * Adds property: value under the $append object of the JSON in first and records property in
     * the set in second. It warns and returns without changes on an empty property, a null value,
     * an existing $clearAll or a property used before. Calling appendProperty(1, "a") and then
     * appendProperty(2, "a") leaves {"$append": {"a": 1}}.
     */
    fun appendProperty(value: Any?, property: String?) {
        if (StringUtils.isEmpty(property)) {
            AnalyticsLog.INSTANCE.warn(
                "io.sentry.i3",
                "Attempting to perform operation \$append with a null or empty string property, ignoring"
            )
            return
        }
        if (value == null) {
            AnalyticsLog.INSTANCE.warn(
                "io.sentry.i3",
                "Attempting to perform operation \$append with null value for property " + property + ", ignoring"
            )
            return
        }
        val identify = this.first as JSONObject
        if (identify.has("\$clearAll")) {
            AnalyticsLog.INSTANCE.warn(
                "io.sentry.i3",
                "This Identify already contains a \$clearAll operation, ignoring operation \$append"
            )
            return
        }
        val usedProperties = this.second as HashSet<String?>
        if (usedProperties.contains(property)) {
            AnalyticsLog.INSTANCE.warn(
                "io.sentry.i3",
                "Already used property " + property + " in previous operation, ignoring operation \$append"
            )
            return
        }
        try {
            // The $append object is created on first use and shared by later appends.
            if (!identify.has("\$append")) {
                identify.put("\$append", JSONObject())
            }
            identify.getJSONObject("\$append").put(property, value)
            // The property is marked only after the put succeeds, so after a JSONException it can
            // still be used.
            usedProperties.add(property)
        } catch (e: JSONException) {
            AnalyticsLog.INSTANCE.error("io.sentry.i3", e.toString())
        }
    }

    /**
     * Binds the given id, or SQL NULL when str is null, and returns the work_spec_id of every row
     * the query finds.
     */
    fun getDependentWorkSpecIds(str: String?): ArrayList<String?> {
        val acquire = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (str == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, str)
        }
        val database: Database = this.first as WorkDatabase_Impl
        database.checkThread()
        val query: Cursor = database.query(acquire)
        try {
            // The list is sized to the cursor's row count, and a NULL column value is added as
            // null.
            val arrayList: ArrayList<String?> = ArrayList(query.count)
            while (query.moveToNext()) {
                arrayList.add(query.getString(0))
            }
            return arrayList
        } finally {
            query.close()
            acquire.release()
        }
    }

    /**
     * On API 31 and above, this asks the ConnectivityManager in second for the active network's
     * addresses and returns the first whose text contains a dot, which picks dotted IPv4 over
     * colon-separated IPv6. Below 31 it reads the Wi-Fi address from the WifiManager in first. It
     * returns null when no manager, link properties or matching address exists, or when the Wi-Fi
     * address is 0.
     */
    fun getLocalIpAddress(): String? {
        if (Build.VERSION.SDK_INT >= 31) {
            val cm = second as ConnectivityManager?
            val linkProps = cm?.getLinkProperties(cm.activeNetwork)
            val linkAddresses = linkProps?.linkAddresses
            if (linkAddresses != null) {
                val match = linkAddresses.firstOrNull {
                    val hostAddress = it.address.hostAddress
                    hostAddress != null && hostAddress.contains('.')
                }
                return match?.address?.hostAddress
            }
        } else {
            val wifiInfo = (first as WifiManager).connectionInfo
            val rawIp = wifiInfo.ipAddress
            if (rawIp != 0) {
                return formatIpv4(rawIp)
            }
        }
        return null
    }

    /**
     * Treats first as the path to a properties file. A missing, non-regular or unreadable file
     * gives null without logging. An IOException is logged through the logger in second and also
     * gives null, and use closes the stream on both paths.
     */
    fun loadPropertiesFile(): Properties? {
        val path = first as String
        try {
            val propertiesFile = File(path)
            if (propertiesFile.isFile() && propertiesFile.canRead()) {
                BufferedInputStream(
                    FileInputStream(
                        propertiesFile
                    )
                ).use { inputStream ->
                    val properties = Properties()
                    properties.load(inputStream)
                    return properties
                }
            } else {
                return null
            }
        } catch (e: IOException) {
            (second as ILogger).log(
                SentryLevel.ERROR,
                e,
                "Failed to load Sentry configuration from file: %s",
                path
            )
            return null
        }
    }

    /**
     * Returns normally only when the key has no entry or its ValueList is empty. A non-list entry
     * throws ClassCastException. A non-empty list throws IllegalStateException from checkNotNull
     * when its first value is null, and ClassCastException otherwise.
     */
    fun validateMultiValueEntry(key: androidx.compose.runtime.MovableContentKey) {
        val entry = (this.second as KeyedStore).get(key)
        if (entry == null) {
            return
        }

        if (entry !is ValueList) {
            throw ClassCastException()
        }
        val values = entry.values
        if (entry.size > 0) {
            checkNotNull(values[0]) {
                "null cannot be cast to non-null type V of " +
                    "androidx.compose.runtime.collection.MultiValueMap"
            }
            throw ClassCastException()
        }
    }

    companion object {
        /**
         * Volatile, so the unlocked read in getInstance sees an instance fully built by another
         * thread.
         */
        @Volatile
        @JvmField
        var instance: i3_2? = null

        @JvmStatic
        fun loadSessionIdFromFile(session: RecordingSession) {
            val folder = session.currentFile
            if (folder != null && folder.exists()) {
                try {
                    val extractedId = Platform.readFile(folder)
                    if (extractedId.isNotEmpty() && extractedId != session.sessionId) {
                        session.sessionId = extractedId
                        return
                    }
                } catch (e: Exception) {
                    Verbose.debugD(ErrorLogMessage(24, e), Verbose.LogTag.SESSION_UPLOAD)
                }
            }
        }

        // The short names the uploader and the session recovery call these by.
        @JvmStatic
        fun n(session: RecordingSession) = loadSessionIdFromFile(session)

        @JvmStatic
        fun o(dir: File?) = deleteFilesIn(dir)

        @JvmStatic
        fun deleteFilesIn(dir: File?) {
            if (dir != null && dir.exists()) {
                val files = dir.listFiles(TypedFileFilter(1))
                if (files != null) {
                    for (file in files) {
                        file.delete()
                    }
                }
            }
        }

        @JvmStatic
        fun buildSelectionMap(
            text: String,
            selectionBase: Int,
            selectionExtent: Int,
            composingBase: Int,
            composingExtent: Int,
        ): HashMap<*, *> {
            val map = com.lanlatia.android.view.composables.a_2.r("text", text)
            // Adds the selection and composing offsets to the map created for the text.
            map.put("selectionBase", selectionBase)
            map.put("selectionExtent", selectionExtent)
            map.put("composingBase", composingBase)
            map.put("composingExtent", composingExtent)
            return map
        }

        @JvmStatic
        fun formatIpv4(address: Int): String {
            return String.format(
                "%d.%d.%d.%d",
                (address and 0xFF),
                (address shr 8 and 0xFF),
                (address shr 16 and 0xFF),
                (address shr 24 and 0xFF)
            )
        }

        @JvmStatic
        fun getIpv4SubnetMask(address: InetAddress?): String {
            val iterator: Iterator<InterfaceAddress>
            try {
                iterator = NetworkInterface.getByInetAddress(address).interfaceAddresses.iterator()
            } catch (e: Exception) {
                return ""
            }
            try {
                while (iterator.hasNext()) {
                    val interfaceAddress = iterator.next()
                    if (interfaceAddress.address.isLoopbackAddress ||
                        interfaceAddress.address !is Inet4Address
                    ) {
                        continue
                    }
                    // the arithmetic shift fills in one network bit per prefix position
                    var shifts = interfaceAddress.networkPrefixLength - 1
                    // Prefix 24 starts from 0x80000000, shifts 23 times to 0xFFFFFF00 and yields
                    // 255.255.255.0.
                    var mask = Int.MIN_VALUE
                    while (shifts > 0) {
                        mask = mask shr 1
                        shifts--
                    }
                    val host0 = mask shr 24 and 0xFF
                    val host1 = mask shr 16 and 0xFF
                    val host2 = mask shr 8 and 0xFF
                    val host3 = mask and 0xFF
                    var maskAddress: InetAddress? = null
                    try {
                        // A dotted literal is parsed directly, without a name lookup.
                        maskAddress = InetAddress.getByName("$host0.$host1.$host2.$host3")
                    } catch (e: Exception) {
                        // an unresolvable mask moves on to the next address
                    }
                    if (maskAddress != null) {
                        return maskAddress.hostAddress
                    }
                }
            } catch (e: Exception) {
                return ""
            }
            return ""
        }

        @JvmStatic
        fun getInstance(): i3_2 {
            if (instance == null) {
                synchronized(i3_2::class.java) {
                    if (instance == null) {
                        instance = i3_2(0)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Decodes the call with the codec of the channel in second and passes it to the handler in
     * first, together with a result that answers through reply. A RuntimeException from the
     * handler is logged under MethodChannel# plus the channel name and returned as an encoded
     * error with its message and stack trace. Decoding runs before the try, so a decode failure is
     * not caught here.
     */
    override fun onMessage(byteBuffer: ByteBuffer, reply: BinaryReply) {
        val channel = second as MethodPort
        val call = channel.codec.decodeCall(byteBuffer)
        try {
            (first as CallHandler).onMethodCall(call, ChannelResult(2, this, reply))
        } catch (runtimeException: RuntimeException) {
            Log.e(
                "MethodChannel#" + channel.name,
                "Failed to handle method call",
                runtimeException
            )
            val message = runtimeException.message
            val stackTrace = Log.getStackTraceString(runtimeException)
            reply.reply(channel.codec.encodeError(message, stackTrace))
        }
    }

    override fun provide(owner: Owner, value: Any?): Any? {
        return (this.first as PropertyFunction).invoke(owner, value)
    }

    /**
     * second must hold a one-argument function, and the value passes straight through it.
     */
    override fun transform(value: Any?): Any? {
        return (this.second as (Any?) -> Any?)(value)
    }

    /**
     * A null token starts a new authorization: analytics are reset to hold only the authorization
     * URL, the flow enters its launch state and starts with the request in first. A token marks
     * the source as remembered, completes the result, then enters the restored and done states in
     * that order. The error argument is not read.
     */
    override fun onResult(token: Token?, error: TokenError?) {
        val flow = this.second as AuthFlow
        if (token == null) {
            flow.analytics.clear()
            flow.analytics.put("authUrl", flow.configuration.authorizationUrl)
            val intent = Intent(flow.context, TokenActivity::class.java)
            val intent1 = Intent(flow.context, TokenActivity::class.java)
            flow.enter(flow.launchState)
            flow.startAuthorization(first as AuthRequest, intent, intent1, null)
            return
        }
        flow.tokenSource = "remembered"
        flow.token = token
        flow.result.completeWithSuccess(token)
        flow.enter(flow.restoredState)
        flow.enter(flow.doneState)
    }

    /**
     * Null until handleSpan has kept at least one match.
     */
    override fun getResult(): Any? {
        return (this.first as SpannableBuilder?)
    }

    /**
     * Fails the pending call in first. A 401 reply gives a RecordingException whose text is
     * "Cancel session failed with code 401:" followed by the reply message; any other code gives
     * the other exception type. The isActive check keeps an already finished call from being
     * resumed again.
     */
    override fun onResponse2(response: Response) {
        val msg = "Cancel session failed with code " + response.code + ": " + response.message
        val sessionUpload = Verbose.LogTag.SESSION_UPLOAD
        val isEnableFileLog = Verbose.verboseEnabled
        if (isEnableFileLog) {
            // A failure while writing the log is printed and does not stop the call from being
            // resumed.
            try {
                Verbose.logInternal(msg, Verbose.LogLevel.WARNING, sessionUpload)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val exception: Exception = if (response.code == 401) {
            RecordingException(msg)
        } else {
            com.braintreepayments.api.z1(msg, 0)
        }
        if ((first as PendingCall).isActive) {
            (first as PendingCall).resumeWith(Result.failure<Unit>(exception))
        }
    }

    /**
     * Handles transport errors the same way as onResponse2, and the IOException becomes the cause
     * of the failure.
     */
    override fun onFailure2(e: IOException) {
        val msg = "Cancel session network failure: " + e.message
        val sessionUpload = Verbose.LogTag.SESSION_UPLOAD
        val isEnableFileLog = Verbose.verboseEnabled
        if (isEnableFileLog) {
            try {
                Verbose.logInternal(msg, Verbose.LogLevel.WARNING, sessionUpload)
            } catch (logError: Exception) {
                logError.printStackTrace()
            }
        }
        if ((first as PendingCall).isActive) {
            val cont = first as PendingCall
            cont.resumeWith(Result.failure<Unit>(com.braintreepayments.api.z1(msg, e as Throwable)))
        }
    }

    /**
     * Completes the pending call in first with success. The id in second appears only in the log
     * line, and body, progress and total are not read.
     */
    override fun onProgress(
        body: JSONObject,
        progress: Long,
        total: Long,
    ) {
        val sessionUpload = Verbose.LogTag.SESSION_UPLOAD
        val sessionId = second as String?
        val isEnableFileLog = Verbose.verboseEnabled
        if (isEnableFileLog) {
            try {
                Verbose.logInternal("Cancel session succeeded for " + sessionId, Verbose.LogLevel.INFO, sessionUpload)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        (first as PendingCall).resumeWith(Result.success(Unit))
    }

    /**
     * Always returns true. A match with bit 4 of its flags set is skipped. Otherwise the first
     * kept match creates the builder in first, reusing the source when it is already Spannable and
     * copying it otherwise, and each kept match adds a MatchSpan from start to end.
     */
    override fun handleSpan(
        source: CharSequence,
        start: Int,
        end: Int,
        match: SpanMatch,
    ): Boolean {
        if (match.flags and 4 > 0) {
            return true
        }
        if ((first as SpannableBuilder?) == null) {
            first = SpannableBuilder(if (source is Spannable) source else SpannableString(source))
        }
        second as io.sentry.hints.i_2
        val span = MatchSpan(match)
        (first as SpannableBuilder).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Records the top system inset on the behavior, then updates padding and margins only where
     * the behavior's flags enable them. It returns the same insets object it received.
     */
    override fun onApplyInsets(
        view: View,
        insets: InsetsSnapshot,
    ): InsetsSnapshot {
        val initialPadding = second as InitialPadding
        val start = initialPadding.start
        val holder = first as androidx.appcompat.app.KeyEventResponseCallback
        val impl = insets.impl
        val systemInsets = impl.getInsets(519)
        val gestureInsets = impl.getInsets(32)

        val top = systemInsets.top
        val behavior = holder.b as BottomSheetBehavior<*>
        behavior.insetTop = top

        val isRtl = com.google.android.material.internal.l_2.e(view)
        var bottomPadding = view.paddingBottom
        var leftPadding = view.paddingLeft
        var rightPadding = view.paddingRight

        if (behavior.paddingBottomSystemWindowInsets) {
            behavior.insetBottom = insets.systemBottom()
            // A system bottom inset of 48 with an initial bottom padding of 12 gives a bottom
            // padding of 60.
            bottomPadding = behavior.insetBottom + initialPadding.bottom
        }

        val end = initialPadding.end
        val left = systemInsets.left
        if (behavior.paddingLeftSystemWindowInsets) {
            // Start and end padding swap sides in right-to-left layouts. With start 16, end 8 and
            // a left inset of 24, left padding is 40 left-to-right and 32 right-to-left.
            leftPadding = (if (isRtl) end else start) + left
        }

        val right = systemInsets.right
        if (behavior.paddingRightSystemWindowInsets) {
            rightPadding = (if (!isRtl) end else start) + right
        }

        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var shouldRequestLayout = false

        if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            shouldRequestLayout = true
        }

        if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            shouldRequestLayout = true
        }

        if (behavior.marginTopSystemWindowInsets) {
            val newTopMargin = systemInsets.top
            if (layoutParams.topMargin != newTopMargin) {
                layoutParams.topMargin = newTopMargin
                shouldRequestLayout = true
            }
        }

        // Assigning the params back is what triggers a new layout, so it happens only when a
        // margin changed.
        if (shouldRequestLayout) {
            view.layoutParams = layoutParams
        }

        // Top padding keeps its current value; the top inset goes to the behavior and, when
        // enabled, to the top margin.
        view.setPadding(
            leftPadding,
            view.paddingTop,
            rightPadding,
            bottomPadding
        )

        // Gesture insets are recorded on the behavior only when the holder's a flag is set.
        val gestureInsetsEnabled = holder.a
        if (gestureInsetsEnabled) {
            behavior.gestureInsetBottom = gestureInsets.bottom
        }

        // behavior.o(false) runs only when bottom padding or gesture insets were applied; both
        // paths return the same insets.
        if (!behavior.paddingBottomSystemWindowInsets && !gestureInsetsEnabled) {
            return insets
        }
        behavior.o(false)
        return insets
    }
}
