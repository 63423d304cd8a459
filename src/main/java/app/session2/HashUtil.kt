/*
 * Collects process-wide helpers in one singleton: it routes log messages to a Sentry client or to
 * a debug log file, chooses an upload scheduler once, creates shared singletons on demand,
 * decrypts stored app keys, and reads and writes Exp-Golomb bit codes. Most state sits in
 * @Volatile @JvmField fields, so Java callers see them as static fields and other threads see
 * updates. initScheduler must run before workManagerWrapper or legacyDelegate are read. The
 * WorkManager probe result is cached after its first call. Every log call consults
 * getSessionTracker, so the first log call may create the coordinator holder.
 */
package app.session2

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.util.Base64
import androidx.datastore.preferences.protobuf.BitWriter
import app.info.AppInfoSource as ClientProvider
import app.upload.UploadSettings
import com.google.android.material.textfield.p_2
import com.uxcam.screenaction.log.Verbose
import io.sentry.i3_2
import app.session.settings.SettingsSessionHandler as LegacyUploadDelegate
import logging.LogEntryBuilder
import org.json.JSONException
import org.json.JSONObject
import app.context.AppContextHolder as ContextProvider
import storage.SessionPaths
import support.StateHolder
import unnamed.HashCombiner
import i8.k_2 as WorkManagerHandle
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.KeyStore
import java.util.ConcurrentModificationException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Being a Kotlin object, each field below holds one value per process, and every alias at the end
 * of the file refers to that same state.
 */
object HashUtil {

    @Volatile
    @JvmField
    var stateHolder: StateHolder? = null

    /**
     * initScheduler sets this when WorkManager is missing or when the wrapper constructor throws,
     * and clears it to null when the wrapper is built.
     */
    @Volatile
    @JvmField
    var legacyDelegate: LegacyUploadDelegate? = null

    @Volatile
    @JvmField
    var workManagerWrapper: SessionUploadScheduler? = null

    /**
     * Set to true only at the end of initScheduler; once true, later calls return at once, so the
     * scheduler choice is made a single time.
     */
    @Volatile
    @JvmField
    var schedulerInitialized: Boolean = false

    /**
     * Holds the probe result, but initScheduler forces it back to false when the wrapper
     * constructor throws; workManagerActive reads and writes this same field.
     */
    @Volatile
    @JvmField
    var workManagerAvailable: Boolean = false

    @JvmField
    var enabled: Boolean = false

    /**
     * Opened lazily by writeLogFile from the first non-null context and reused afterwards.
     */
    @JvmField
    var logPreferences: SharedPreferences? = null

    /**
     * While this is non-null, every log call goes to the client and the file log is skipped
     * entirely.
     */
    @JvmField
    var sentryClient: i3_2? = null

    /**
     * null means WorkManager has not been probed yet; after the first call it holds the answer,
     * and later calls return it without reflection, even for a different context.
     */
    @Volatile
    @JvmField
    var workManagerSupport: Boolean? = null

    /**
     * Five QualityPreset rows, read through videoPresets; the array is shared, so replacing an
     * element changes it for every reader.
     */
    @JvmField
    val presets = arrayOf(
        QualityPreset(0.5, 0.4, 0.04, 10),
        QualityPreset(0.5, 0.5, 0.06, 8),
        QualityPreset(1.0, 0.6, 0.08, 6),
        QualityPreset(1.0, 0.8, 0.12, 5),
        QualityPreset(0.5, 0.2, 0.03, 10),
    )

    /**
     * Holds the same five rows as presets but is a separate array, so replacing an element in one
     * leaves the other as it was; alternateVideoPresets returns it.
     */
    @JvmField
    val fallbackPresets = arrayOf(
        QualityPreset(0.5, 0.4, 0.04, 10),
        QualityPreset(0.5, 0.5, 0.06, 8),
        QualityPreset(1.0, 0.6, 0.08, 6),
        QualityPreset(1.0, 0.8, 0.12, 5),
        QualityPreset(0.5, 0.2, 0.03, 10),
    )

    /**
     * A null x gives false even when y is also null, so two nulls never compare equal; otherwise
     * it is plain equality, e.g. ("a", "a") gives true.
     */
    @JvmStatic
    fun equalsNullSafe(
        x: String?,
        y: String?
    ) = x != null && x == y

    // Hash combiners using 31 as the multiplier
    fun hashInt(hash: Int, value: Int): Int = com.stripe.android.common.ui.b.c(hash, value, 31)

    fun hashLong(hash: Int, value: Long): Int = com.stripe.android.common.ui.b.e(value, hash, 31)

    fun hashString(hash: Int, value: String?): Int = HashCombiner.combine(hash, 31, value)

    @JvmStatic
    fun hashBoolean(hash: Int, value: Boolean): Int = com.stripe.android.common.ui.b.d(hash, 31, value)

    /**
     * Sentry varsa onu, yoksa debug gerekiyorsa dosyaya loglar.
     */
    private fun logInternal(
        message: String,
        level: LogLevel,
        levelCode: Int,
        entries: Map<*, *>?
    ) {
        // Keys and values are logged as text; a null value reads "null".
        val metadata = entries?.let { m -> HashMap<String, Any>().apply { for ((k, v) in m) put(k.toString(), v.toString()) } }
        // Read once into a local, so a concurrent change to sentryClient between the check and the
        // call cannot leave a null receiver.
        val client = sentryClient
        if (client != null) {
            // An absent metadata map is passed as an empty map, so the client always receives a
            // map.
            client.m(level, message, metadata ?: hashMapOf<String, Any>())
        } else {
            // Burada belirli bir debug seviyesi varsa dosyaya yazdır
            if (getSessionTracker().retryCount == 4 || getSessionTracker().retryCount == levelCode) {
                writeLogFile(level.name, message, metadata)
            }
        }
    }

    @JvmStatic
    fun logDebug(message: String, metadata: Map<*, *>?) {
        // Code 4 is also the value that opens the file log for every level, so debug messages
        // reach the file only when retryCount is 4.
        logInternal(message, LogLevel.DEBUG, 4, metadata)
    }

    fun logInfo(message: String, metadata: Map<*, *>?) {
        logInternal(message, LogLevel.INFO, 3, metadata)
    }

    fun logWarning(message: String, metadata: Map<*, *>?) {
        logInternal(message, LogLevel.WARNING, 2, metadata)
    }

    @JvmStatic
    fun logError(message: String, metadata: Map<*, *>?) {
        // Code 1, so errors reach the file when retryCount is 1 or 4.
        logInternal(message, LogLevel.ERROR, 1, metadata)
    }

    // The upload and event call sites' names for the levels above.
    fun logEvent(message: String, metadata: Map<*, *>?) = logInfo(message, metadata)

    @JvmStatic
    fun logSuccess(message: String, metadata: Map<*, *>?) = logInfo(message, metadata)

    @JvmStatic
    fun logFailure(message: String, metadata: Map<*, *>?) = logError(message, metadata)

    // The Sentry hub's report levels 1 to 4; fatal is logged as an error.
    fun reportInfo(message: String, metadata: Map<*, *>?) = logInfo(message, metadata)

    fun reportWarning(message: String, metadata: Map<*, *>?) = logWarning(message, metadata)

    fun reportError(message: String, metadata: Map<*, *>?) = logError(message, metadata)

    fun reportFatal(message: String, metadata: Map<*, *>?) = logError(message, metadata)

    /** Log dosyasyna yazmak için yardımcı fonksiyon */
    fun writeLogFile(level: String, message: String, metadata: HashMap<String, Any>?) {
        // The three caught failures are swallowed so they never reach the caller; any other
        // exception still propagates out of the log call.
        try {
            // Without a context nothing is written and no preference file is opened.
            val context = ContextProvider.getContext()
            if (context != null) {
                if (logPreferences == null)
                    logPreferences = context.getSharedPreferences("UXCamLog", Context.MODE_PRIVATE)

                // A missing enableDebugLog key counts as enabled, so file logging stays on until
                // something stores false.
                if (logPreferences!!.getBoolean("enableDebugLog", true)) {
                    val entry = LogEntryBuilder(context, false).build(message, level, metadata)

                    // The writer comes from the tracker's uploader; when it is null the built
                    // entry is dropped.
                    val recordingSession = getSessionTracker().getS3FileUploader().logWriter as DebugLogWriter?
                    if (recordingSession != null) {
                        var logLevel = LogLevel.DEBUG
                        // The level arrives as a name; a name that is not a LogLevel constant
                        // falls back to DEBUG instead of throwing.
                        try {
                            logLevel = LogLevel.valueOf(level)
                        } catch (ex: IllegalArgumentException) {
                            logLevel = LogLevel.DEBUG
                        }

                        recordingSession.log(entry.toString(), logLevel)
                    }
                }
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.message
        } catch (e: ConcurrentModificationException) {
            e.message
        } catch (e: OutOfMemoryError) {
            e.message
        }
    }

    // Accepts the payload without doing anything with it
    @Suppress("UNUSED_PARAMETER")
    fun submitPayload(jsonPayload: String) {
    }

    /**
     * Probes WorkManager, builds SessionUploadScheduler when it is present, and otherwise builds
     * LegacyUploadDelegate with 9. The method marks itself initialized only after one of the two
     * has been chosen.
     */
    @SuppressLint("LongLogTag")
    fun initScheduler(context: Context) {
        if (schedulerInitialized) {
            // Each log line here is guarded by both verboseEnabled and debugEnabled, and a failure
            // inside the logger is only printed, so logging cannot stop initialization.
            if (Verbose.verboseEnabled) {
                if (Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal("[SCHEDULER] Already initialized, skipping", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return
        }

        if (Verbose.verboseEnabled) {
            if (Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("[SCHEDULER] Initializing upload scheduler", Verbose.LogLevel.INFO, Verbose.LogTag.DEFAULT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // WorkManager varlığını kontrol et
        workManagerAvailable = isWorkManagerAvailable(context)

        if (!workManagerAvailable) {
            if (Verbose.verboseEnabled) {
                if (Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal("[SCHEDULER] WorkManager not available, setting up legacy delegate", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            legacyDelegate = LegacyUploadDelegate(context, 9)
        } else {
            if (Verbose.verboseEnabled) {
                if (Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal("[SCHEDULER] WorkManager is available, initializing wrapper", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            try {
                // Catching Throwable rather than Exception means errors such as a missing class
                // during construction also lead to the legacy path.
                workManagerWrapper = SessionUploadScheduler(context)
                legacyDelegate = null
            } catch (t: Throwable) {
                // WorkManager init başarısız oldu
                if (Verbose.verboseEnabled) {
                    if (Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal("[SCHEDULER] Failed to initialize WorkManager wrapper, falling back to legacy: ${t.message}", Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Overwrites the probe's true, so later readers of workManagerAvailable and the
                // completion log see the path actually taken.
                workManagerAvailable = false
                legacyDelegate = LegacyUploadDelegate(context, 9)
            }
        }

        schedulerInitialized = true

        if (Verbose.verboseEnabled) {
            if (Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("[SCHEDULER] Initialization complete (WorkManager available: $workManagerAvailable)", Verbose.LogLevel.INFO, Verbose.LogTag.DEFAULT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * WorkManager'ın varlığını kontrol et
     *
     * Bu fonksiyon şunları yapar:
     * 1. androidx.work.CoroutineWorker sınıfını bulmaya çalışır
     * 2. WorkManager singleton'ını almaya çalışır
     *
     * WorkManager artifact'ı yoksa veya initialize edilmemişse false döner.
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun isWorkManagerAvailable(context: Context): Boolean {
        // Cache'lenmiş sonuç varsa onu döndür
        workManagerSupport?.let { return it }

        // Every failure path here stores false in workManagerSupport, so a failed probe is never
        // retried. Missing classes raise ClassNotFoundException or NoClassDefFoundError, a
        // throwing getInstance raises InvocationTargetException, and any other Exception is also
        // caught.
        return try {
            // 1. Önce CoroutineWorker sınıfını kontrol et
            Class.forName("androidx.work.CoroutineWorker")

            // 2. Sonra WorkManager'ı initialize etmeyi dene
            val getInstanceMethod = WorkManagerHandle::class.java
                .getMethod("getInstance", Context::class.java)
            // The static getInstance is invoked with a null receiver; its return value is ignored,
            // and only whether it throws matters.
            getInstanceMethod.invoke(null, context)

            if (Verbose.verboseEnabled) {
                if (Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal("[DETECTOR] WorkManager is available and initialized", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            workManagerSupport = true
            true
        } catch (e: ClassNotFoundException) {
            if (Verbose.verboseEnabled) {
                if (Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal("[DETECTOR] WorkManager class not found on classpath", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
            workManagerSupport = false
            false
        } catch (e: NoClassDefFoundError) {
            if (Verbose.verboseEnabled) {
                if (Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal("[DETECTOR] WorkManager not available: ${e.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
            workManagerSupport = false
            false
        } catch (e: InvocationTargetException) {
            // getInstance çağrısı WorkManager not initialized exception fırlattı
            val cause = e.cause
            if (Verbose.verboseEnabled) {
                if (Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal("[DETECTOR] WorkManager not initialized: ${cause?.message ?: e.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
            workManagerSupport = false
            false
        } catch (e: Exception) {
            if (Verbose.verboseEnabled) {
                if (Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal("[DETECTOR] Unexpected error checking WorkManager: ${e.message}", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
            workManagerSupport = false
            false
        }
    }


    /**
     * Fills targetWidth × targetHeight with the packet's bitmap; a missing or recycled bitmap
     * paints the whole canvas black instead.
     */
    @JvmStatic
    fun drawBitmapScaled(
        packet: FramePacket,
        canvas: Canvas,
        targetWidth: Int,
        targetHeight: Int
    ) {
        val bmp = packet.bitmap

        if (bmp == null || bmp.isRecycled) {
            canvas.drawColor(Color.BLACK)
            return
        }

        val srcW = bmp.width
        val srcH = bmp.height

        // Same-size frames skip the Rect path and are drawn at the origin without scaling.
        if (srcW == targetWidth && srcH == targetHeight) {
            canvas.drawBitmap(bmp, 0f, 0f, null)
            return
        }

        val srcRect = Rect(0, 0, srcW, srcH)
        val dstRect = RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat())

        // The whole source is stretched into the destination, so aspect ratio is not kept: a
        // 200×100 bitmap drawn into 100×100 is squeezed to half its width.
        canvas.drawBitmap(bmp, srcRect, dstRect, null)
    }


    @Suppress("DEPRECATION", "MemberVisibilityCanBePrivate")
    fun getVideoFile(id: String?): File {
        // A null or empty id falls back to the current session's target name, or to an empty
        // string when no session lifecycle exists; SessionPaths maps that identifier to the
        // directory.
        val sessionIdentifier = if (id.isNullOrEmpty()) {
            SessionLifecycle.instance?.let { it.state.value.targetName() } ?: ""
        } else id

        val workDir = File(SessionPaths.directoryFor(sessionIdentifier))
        // Creates the directory, with parents, before the path is returned.
        if (!workDir.exists())
            workDir.mkdirs()

        // Only the path is built; the file itself is not created here.
        return File(workDir, "video.mp4")
    }

    /**
     * Returns null both when no lifecycle exists and when the target name is empty, so callers
     * check a single absence value.
     */
    @JvmStatic
    fun getCurrentSessionId(): String? =
        SessionLifecycle.instance?.let { it.state.value.targetName() }?.takeIf { it.isNotEmpty() }

    @Suppress("unused")
    fun getSessionTracker(): CoordinatorHolder {
        // Fast path without locking once the holder exists.
        CoordinatorHolder.instance?.let {
            return it
        }

        // Double-checked creation: the instance is read again under the class lock, so threads
        // racing here all end up with the same holder.
        synchronized(CoordinatorHolder::class.java) {
            val current = CoordinatorHolder.instance
            if (current == null) {
                // The thread pool and app info source are also created on demand inside the same
                // lock, before the holder that takes them is built.
                if (com.braintreepayments.api.m1_2.l == null)
                    com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                val threadPool = com.braintreepayments.api.m1_2.l!!
                if (ClientProvider.instance == null)
                    ClientProvider.instance = ClientProvider()
                val storage = ClientProvider.instance!!
                val sessionManager = CoordinatorHolder(threadPool, storage)
                CoordinatorHolder.instance = sessionManager
                return sessionManager
            }
            return current
        }
    }

    fun getStatsCounter(): EventStatsCounter {
        val ref = EventStatsCounter.instance
        (ref.get() as EventStatsCounter?)?.let {
            return it
        }

        // Lock-free creation: compareAndSet is retried only while the reference is still null.
        // Once another thread has stored a counter, the loop ends and that stored counter is
        // returned, so the local one is discarded and all callers share one instance.
        val created = EventStatsCounter()
        do {
            if (ref.compareAndSet(null, created))
                return created
        } while (ref.get() == null)

        return ref.get() as EventStatsCounter
    }

    /**
     * Backed by a Kotlin Lazy, so the tracker is created on first access and then reused.
     */
    fun getFileTracker(): FileTracker = FileTracker.lazyInstance.value as FileTracker

    /** The shared locator (getSessionTracker) and the event counters (getStatsCounter). */
    fun getInstance(): CoordinatorHolder = getSessionTracker()

    fun eventStats(): EventStatsCounter = getStatsCounter()

    fun getServiceLocator(): CoordinatorHolder = getSessionTracker()

    /** The process's encoding backend choice, created by the first recording controller. */
    var encodingBackendCache: encoder.EncodingBackendCache? = null

    /** One step of a 31-based field hash: (hash + value) * 31. */
    @JvmStatic
    fun hashInts(value: Int, hash: Int): Int = (hash + value) * 31

    /** True for an angle in degrees from `from` up to but not including `to`. */
    fun isAngleBetween(angle: Double, from: Float, to: Float): Boolean = angle >= from && angle < to

    @JvmName("classTagOf")
    fun getClassTag(target: Any): String = target.getClassTag()

    // The upload task's names for the scheduler state above.
    var workManagerActive: Boolean
        get() = workManagerAvailable
        set(value) { workManagerAvailable = value }

    var workManagerScheduler: SessionUploadScheduler?
        get() = workManagerWrapper
        set(value) { workManagerWrapper = value }

    var legacyScheduler: LegacyUploadDelegate?
        get() = legacyDelegate
        set(value) { legacyDelegate = value }

    /**
     * The same one-time guard applies, so calling either name again does nothing.
     */
    fun initializeScheduler(context: Context) = initScheduler(context)

    /** The crash-recovery record's video types: 1 raw H.264, 2 mp4, 3 encrypted zip. */
    @JvmField
    val videoTypes = intArrayOf(1, 2, 3)

    /** The video encoder backend the settings chose; the settings handler sets it. */
    @Volatile
    @JvmField
    var videoBackend: Any? = null

    // The settings handler's names for the preset tables (0 phones, 1 tablets).
    val videoPresets get() = presets

    val alternateVideoPresets get() = fallbackPresets

    // The shared file tracker and locator under their other callers' names.
    fun getUploadHelper(): FileTracker = getFileTracker()

    fun fileTracker(): FileTracker = getFileTracker()

    fun instance(): CoordinatorHolder = getSessionTracker()

    /** The settings handler's settings holder: the locator, which keeps what a verified session gets. */
    fun settings() = getSessionTracker()

    /**
     * Like the other locator calls, this creates the coordinator holder if it does not yet exist.
     */
    fun sessionSettings() = getSessionTracker().sessionSettings

    /**
     * Preference key for the stored app key list; the _iv key beside it holds the Base64 nonce
     * used when decrypting it.
     */
    private const val UXCAM_APP_KEYS_PREFS = "UXCam_AppKeys"
    private const val UXCAM_APP_KEYS_PREFS_IV = "UXCam_AppKeys_iv"

    /**
     * Caps the tag at 23 characters; a named class keeps the first 23 characters of its simple
     * name, so a 30-character name loses its last 7.
     */
    fun Any.getClassTag(): String {
        if (!this::class.java.isAnonymousClass) {
            val name = this::class.java.simpleName
            return if (name.length <= 23) name else name.substring(0, 23)
        }

        // An anonymous class has an empty simple name, so the full name is used instead and its
        // last 23 characters are kept, which keeps the $1-style suffix.
        val name = this::class.java.name
        return if (name.length <= 23) name else name.substring(name.length - 23, name.length)
    }

    /**
     * Returns the comma-separated app keys from preferences, decrypting them with AES/GCM when the
     * cipher holder allows it. A missing preference file or key, or a failed decryption, yields an
     * empty list.
     */
    fun loadAppKeys(): ArrayList<String> {
        // The preference file is opened lazily once a context exists; without one the method
        // returns an empty list.
        if (DiagnosticUtils.prefs == null && ContextProvider.getContext() != null)
            DiagnosticUtils.prefs = ContextProvider.getContext()!!.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)

        val pref = DiagnosticUtils.prefs
            ?: return ArrayList()

        if (pref.contains(UXCAM_APP_KEYS_PREFS)) {
            if (DiagnosticUtils.gcmCipherHolder == null)
                DiagnosticUtils.gcmCipherHolder = androidx.compose.runtime.z0_2(5)

            val crypt = DiagnosticUtils.gcmCipherHolder!!
            var appKeysStr = pref.getString(UXCAM_APP_KEYS_PREFS, "") ?: ""

            if (DiagnosticUtils.prefs == null && ContextProvider.getContext() != null)
                DiagnosticUtils.prefs = ContextProvider.getContext()!!.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)

            val ivStr = DiagnosticUtils.prefs!!.getString(UXCAM_APP_KEYS_PREFS_IV, "")

            // An absent or empty IV string becomes an empty byte array, which is passed to
            // GCMParameterSpec as is.
            val iv = if (!ivStr.isNullOrEmpty())
                Base64.decode(ivStr, Base64.NO_WRAP)
            else ByteArray(0)

            // Decryption runs only when the holder's flag is set and it carries a KeyStore;
            // otherwise appKeysStr keeps the stored text and that text is split as is.
            if (crypt.flag) {
                val keystore = crypt.holder as KeyStore?
                if (keystore != null) {
                    // Only a successful decryption yields keys
                    val storedStr = appKeysStr
                    // Cleared before the attempt, so an exception at any step leaves it empty and
                    // the method returns an empty list.
                    appKeysStr = ""
                    try {
                        // The new cipher is stored in the holder's secondary slot, replacing any
                        // earlier one.
                        crypt.secondary = Cipher.getInstance("AES/GCM/NoPadding")
                        // 128 is the GCM tag length in bits; ciphertext that was altered, or used
                        // with the wrong key or IV, fails the tag check in doFinal.
                        val spec2 = GCMParameterSpec(128, iv)
                        (crypt.secondary as Cipher).init(
                            Cipher.DECRYPT_MODE,
                            keystore.getEntry("fldsjfodasjifudslfjdsaofshaufihadsf", null)
                                .let { (it as KeyStore.SecretKeyEntry).secretKey },
                            spec2
                        )

                        val encrypted = Base64.decode(storedStr, Base64.NO_WRAP)
                        val decrypted = (crypt.secondary as Cipher).doFinal(encrypted)

                        appKeysStr = String(decrypted, Charsets.UTF_8)
                    } catch (e: Exception) {
                    }
                }
            }

            if (appKeysStr.isNotEmpty()) {
                // Trailing empty pieces are dropped, so "a,b," gives [a, b], but an empty piece in
                // the middle, as in "a,,b", stays in the list.
                return ArrayList(appKeysStr.split(",").dropLastWhile { it.isEmpty() })
            }
        }

        return ArrayList()
    }

    @Suppress("SameParameterValue", "unused")
    @SuppressLint("UseKtx")
    fun listLogFiles(dir: File, fileIdToExclude: String?): List<File> =
        if (dir.exists() && dir.isDirectory) {
            // Keeps entries accepted by DirectoryFilter(0) and skips the one named
            // fileIdToExclude. For each remaining entry it takes the debug log file only if that
            // exists as a regular file; a null listFiles result becomes an empty list.
            dir.listFiles(DirectoryFilter(0))?.mapNotNull { userDir ->
                if (fileIdToExclude != null && userDir.name == fileIdToExclude) return@mapNotNull null
                File(userDir, "UXCamDebugLog.log").takeIf { it.exists() && it.isFile }
            } ?: emptyList()
        } else emptyList()

    // region boot time data collection

    /**
     * Returns the data to be sent before upload.
     *
     * @return _null_ if the pre-upload check is disabled; a [JSONObject] holding only the call count when that count is zero;
     * otherwise the collected data.
     */
    @Throws(JSONException::class)
    fun buildPreUploadPayload(): JSONObject? {
        // buildData runs before the flag is checked, so its work happens even when the method
        // returns null.
        val payloadObj = UploadDataProvider.instance.buildData()
        if (!UploadSettings.preUploadCheckEnabled) return null

        // Without totalCallCount a warning is logged and the full data is returned unchanged.
        if (!payloadObj.has("totalCallCount")) {
            val metadata = hashMapOf(Pair<String, Any>("site_of_error", "PreUploadConditionChecker"))
            // Only #method# is replaced, so the logged text keeps the literal [#status#] prefix.
            val message = "[#status#] #method#".replace("#method#", "Key { totalCallCount } was not found in the data to be sent.")
            logWarning(message, metadata)
            return payloadObj
        }

        // getInt throws JSONException when the value cannot be read as an int; the method declares
        // this rather than catching it.
        val callCount = payloadObj.getInt("totalCallCount")
        // A zero count returns a fresh object holding only that key, leaving out the rest of the
        // collected data.
        if (callCount == 0) {
            return JSONObject().apply {
                put("totalCallCount", callCount)
            }
        }

        return payloadObj
    }

    //endregion

    fun inRange(
        that: Double,
        infimum: Float,
        supremum: Float
    ) = that >= infimum && that < supremum

    // Odd codes map to positive values, even codes to zero or negative values
    @JvmStatic
    fun readSignedExpGolomb(reader: androidx.compose.runtime.BitReader): Int {
        // Code numbers 0, 1, 2, 3, 4 become 0, 1, −1, 2, −2. For 3, sign is 1, (3 shr 1) + 1 = 2,
        // times (2 − 1) gives 2. For 4, sign is 0, (4 shr 1) + 0 = 2, times (0 − 1) gives −2.
        val codeNum = readExpGolomb(reader)
        val sign = codeNum and 0x01
        return ((codeNum shr 1) + sign) * ((sign shl 1) - 1)
    }

    @JvmStatic
    fun readExpGolomb(reader: androidx.compose.runtime.BitReader): Int {
        var leadingZeros = 0
        // Counts how many times in a row reader.l() returns 0, stopping at 31 so the shift below
        // stays within an Int.
        while (reader.l() == 0 && leadingZeros < 31)
            leadingZeros += 1

        // With n counted zeros the result is 2^n − 1 plus the value reader.m(n) returns: for n = 2
        // and 1 returned, (1 shl 2) − 1 + 1 = 4. Zero counted zeros gives 0.
        return if (leadingZeros > 0) {
            val suffix = reader.m(leadingZeros).toInt()
            (1 shl leadingZeros) - 1 + suffix
        } else 0
    }

    // ==== Writer Helpers (Yazıcı Yardımcıları) ====

    @JvmStatic
    fun bitmapToRgb(bitmap: Bitmap): p_2 {
        // Copies each ARGB pixel into three consecutive ints, red then green then blue, in the
        // first row of the result's e array, dropping alpha; e.g. 0xFF336699 becomes 0x33, 0x66,
        // 0x99.
        val payload = p_2.b(bitmap.width, bitmap.height, ColorSpace.RGB)
        @Suppress("UNCHECKED_CAST")
        val result = payload.e as Array<IntArray>
        val data = result[0]

        val dimensions = bitmap.width * bitmap.height
        val pixels = IntArray(dimensions)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        var writedIndex = 0
        var outIndex = 0

        // getPixels wrote the pixels row by row with stride width, so writedIndex equals row ×
        // width + column and outIndex is three times that.
        for (nativeIndex in 0 until bitmap.height) {
            for (propIndex in 0 until bitmap.width) {
                val col = pixels[writedIndex++]
                data[outIndex] = (col shr 16) and 0xFF
                data[outIndex + 1] = (col shr 8) and 0xFF
                data[outIndex + 2] = col and 0xFF
                outIndex += 3
            }
        }

        return payload
    }

    /**
     * Walks the lowest `bits` bits of value from the most significant down, passing each to
     * writer.f: value 5 with bits 4 gives 0, 1, 0, 1.
     */
    fun writeBits(writer: BitWriter, value: Long, bits: Int) {
        for (i in 0 until bits) {
            val shift = bits - 1 - i
            val bit = (value shr shift).toInt() and 1
            writer.f(bit)
        }
    }

    fun writeExpGolomb(writer: BitWriter, value: Int) {
        var bits = 0
        var limit = 0
        // Finds the smallest bits with value < limit + 2^bits, where limit is 2^bits − 1. For
        // value 4, the bounds at bits 0, 1 and 2 are 1, 3 and 7, so the loop stops at bits 2 with
        // limit 3 and suffix 1. readExpGolomb turns two zeros plus suffix 1 back into 4.
        while (bits < 15) {
            if (value < (limit + (1 shl bits))) {
                break
            }
            limit += (1 shl bits)
            bits++
        }
        // Values past the 15-bit range are written with a zero-length prefix
        if (bits >= 15) {
            bits = 0
        }
        // Passes 0 and bits, then 1, then value − limit and bits to the writer, the three parts
        // that readExpGolomb consumes in the same order.
        writer.c(0, bits)
        writer.f(1)
        writer.c(value - limit, bits)
    }

    // ==== Settings (Ayarlar) ====
    @JvmField
    val shiftValues = intArrayOf(
        1, 2, 3, 4, 5, 6, 7, 8,
        9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31
    )

// region factory methods

    @Throws(IOException::class)
    @JvmStatic
    fun createVideoWriter(config: VideoEncoderConfig, enableCrashSafeMode: Boolean): FileMuxer {
        val file = config.outputFile
        val dir = file.parentFile

        // The parent directory is created first so either writer can open its file inside it.
        if (dir != null && !dir.exists())
            dir.mkdirs()

        // Crash-safe mode resolves a raw H.264 path and hands it to Mp4TrackWriter with the
        // config's width, height and frame rate; otherwise an Mp4Muxer gets the output file
        // directly. A null raw path becomes a declared IOException.
        return if (enableCrashSafeMode) {
            val rawFile = DiagnosticUtils.toH264File(file)
                ?: throw IOException("Failed to resolve raw H264 output file for crash-safe mode")
            Mp4TrackWriter(rawFile, config.width, config.height, config.frameRate)
        } else Mp4Muxer(file)
    }

    // endregion

    /** Whether the session state is starting or running, as the session-state collector (kind 0) last set it. */
    @Volatile
    @JvmField
    var checked: Boolean = false
}

/** The same helpers under the names their other callers use. */
typealias UxCamUtils = HashUtil
/**
 * No alias adds separate state: a field written through CommonUtils is the same one read through
 * SessionUtils.
 */
typealias CommonUtils = HashUtil
typealias SdkUtils = HashUtil
typealias SdkHelper = HashUtil
typealias SessionUtils = HashUtil
