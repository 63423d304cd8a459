/*
 * Keeps a small JSON manifest for each recording session, decides whether an upload may run given
 * the network type and a monthly mobile data quota, turns JSON filter arrays into criteria, and
 * walks fragment managers to find visible, resumed or in-layout fragments. writeManifest creates a
 * manifest, and updateStatus and updateMessage only rewrite one that already exists and parses;
 * every write goes through writeFileAtomically. The companion builds one CoordinatorHolder on
 * first use, shared by fragment tracking and the upload check. Instance methods forward to the
 * companion helpers under the names other callers use.
 */
package app.session2

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Rect
import android.net.ConnectivityManager
import android.util.Pair
import androidx.datastore.preferences.protobuf.l_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.w0_2
import androidx.fragment.app.x_2
import app.build.BuildChannel
import app.callbacks.FileMessage
import app.callbacks.ManifestReadMessage
import app.info.AppInfoSource
import app.layout.DataLimitConfig
import app.layout.NetworkUtil
import app.layout.PropertyReader
import app.layout.StringFormatter
import app.context.AppContextHolder
import app.session2.HashUtil as Result
import com.braintreepayments.api.m1_2
import com.braintreepayments.api.t_2
import com.uxcam.screenaction.log.Verbose
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds no state for the manifest, filter or network logic; those run on the companion or on
 * singletons, so every instance behaves the same for them.
 */
class UploadHelper() : PairTimeListener {

    /**
     * Accepts and drops one argument so callers with a one-argument construction site get the same
     * object as the no-argument constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: Any?) : this()

    companion object {
        // Two shared instances; the companion methods they reach are the same, and only the
        // instance fields currentScreen and fragmentManager differ between them.
        @JvmField
        val defaultInstance = UploadHelper()

        @JvmField
        val alternateInstance = UploadHelper()

        // Volatile so a write made on one thread is seen by readers on other threads without extra
        // locking.
        @Volatile
        @JvmField
        var uploadPaused: Boolean = false

        // Lazily creates the shared coordinator together with its dependencies.
        private fun coordinator(): CoordinatorHolder {
            // Double-checked locking: the unlocked read avoids the lock once the holder exists,
            // and the second read inside the lock stops two threads that both saw null from
            // building two holders.
            return CoordinatorHolder.instance ?: synchronized(CoordinatorHolder::class.java) {
                CoordinatorHolder.instance ?: run {
                    // The pool and the info source are created here only if absent, so an existing
                    // singleton of either is reused rather than replaced.
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val pool = m1_2.l!!
                    if (AppInfoSource.instance == null) {
                        AppInfoSource.instance = AppInfoSource()
                    }
                    val infoSource = AppInfoSource.instance!!
                    // apply publishes the new holder to CoordinatorHolder.instance before it is
                    // returned, still inside the lock.
                    CoordinatorHolder(pool, infoSource).apply {
                        CoordinatorHolder.instance = this
                    }
                }
            }
        }

        // Returns at most six hex characters of the SHA-256 digest; null or blank input gives an
        // empty string, because substring(0, 0) of "" is "".
        fun shortSha256(s1: String?): String {
            val s2 = if (s1 == null || s1.isBlank()) {
                ""
            } else {
                try {
                    val bytes =
                        MessageDigest.getInstance("SHA-256").digest(s1.toByteArray(Charsets.UTF_8))
                    toHex(bytes)
                } catch (t: NoSuchAlgorithmException) {
                    t.printStackTrace()
                    s1.hashCode().toString()
                }
            }
            val len = minOf(s2.length, 6)
            return s2.substring(0, len)
        }

        fun toHex(data: ByteArray): String {
            val sb = StringBuilder(data.size * 2)
            for (b in data) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes "ff"
                // instead of a sign-extended value.
                val hex = Integer.toHexString(b.toInt() and 0xFF)
                // toHexString drops leading zeros, so byte 10 gives "a"; the padded '0' makes it
                // "0a" and keeps two characters per byte.
                if (hex.length == 1) {
                    sb.append('0')
                }
                sb.append(hex)
            }
            return sb.toString()
        }

        @JvmStatic
        fun writeManifest(recordingSession: RecordingSession) {
            val snapshot = SessionSnapshot.fromSession(recordingSession)
            // A session with a current file directory keeps its manifest there; otherwise the path
            // is built from the session key under the sessions root, and a null root means nothing
            // is written.
            val file = if (recordingSession.currentFile != null) {
                File(recordingSession.currentFile, "upload_manifest.json")
            } else {
                getManifestFile(recordingSession.sessionKey)
            }
            if (file != null) {
                saveManifest(file, snapshot)
            }
        }

        @JvmStatic
        fun updateStatus(sessionKey: String?, state: RecordingState?) {
            val file = getManifestFile(sessionKey)
            if (file == null) return
            val snapshot = readManifest(file) ?: return
            // A null state is stored as the literal status "WAITING_FOR_DATA" rather than as an
            // absent field.
            snapshot.status = if (state == null) "WAITING_FOR_DATA" else state.name
            snapshot.lastUpdated = System.currentTimeMillis()
            saveManifest(file, snapshot)
        }

        // Same read-modify-write as updateStatus, but stores the error text, null included, as
        // lastError.
        fun updateMessage(sessionKey: String?, error: String?) {
            val file = getManifestFile(sessionKey)
            if (file == null) return
            val snapshot = readManifest(file) ?: return
            snapshot.lastError = error
            snapshot.lastUpdated = System.currentTimeMillis()
            saveManifest(file, snapshot)
        }

        // Any exception from the delete is swallowed, so the caller gets no sign that the
        // directory is still there.
        fun clearDirectory(directory: File) {
            try {
                AppContextHolder.deleteDirectory(directory)
            } catch (_: Exception) {
            }
        }

        // Reads the whole file in 8 KB chunks into memory, then decodes it as UTF-8 JSON; I/O and
        // JSON errors are logged and become null.
        fun readManifest(file: File?): SessionSnapshot? {
            if (file == null || !file.exists()) return null
            return try {
                FileInputStream(file).use { fis ->
                    val sb = ByteArrayOutputStream()
                    val buf = ByteArray(8192)
                    var n: Int
                    while (fis.read(buf).also { n = it } != -1) {
                        sb.write(buf, 0, n)
                    }
                    // Decoding only after all chunks are read keeps multi-byte UTF-8 characters
                    // that straddle a chunk boundary intact.
                    SessionSnapshot.fromJson(JSONObject(sb.toString("UTF-8")))
                }
            } catch (e: IOException) {
                Verbose.debugE(ManifestReadMessage(e, file), Verbose.LogTag.DEFAULT)
                null
            } catch (e: JSONException) {
                Verbose.debugE(ManifestReadMessage(e, file), Verbose.LogTag.DEFAULT)
                null
            }
        }

        // Serialisation and write errors are logged and swallowed, so callers cannot tell a failed
        // save from a successful one.
        fun saveManifest(file: File, manifest: SessionSnapshot) {
            try {
                writeFileAtomically(file, manifest.toJson().toString())
            } catch (e: JSONException) {
                Verbose.debugE(t_2(29, e, manifest), Verbose.LogTag.DEFAULT)
            } catch (e: IOException) {
                Verbose.debugE(t_2(29, e, manifest), Verbose.LogTag.DEFAULT)
            }
        }

        @Throws(IOException::class)
        fun writeFileAtomically(destination: File, content: String) {
            val parentDir =
                destination.parentFile ?: throw IOException("Manifest destination has no parent: ${destination.absolutePath}")
            // A failed mkdirs is only logged; createTempFile on the next step then throws
            // IOException to the caller.
            if (!parentDir.exists() && !parentDir.mkdirs()) {
                val message = FileMessage(parentDir, 6)
                Verbose.debugW(message, Verbose.LogTag.SESSION_UPLOAD)
            }
            // The temporary file sits in the same directory so the rename stays inside one
            // filesystem.
            val tempFile = File.createTempFile(destination.name, ".tmp", parentDir)
            FileOutputStream(tempFile).use { out ->
                out.write(content.toByteArray(StandardCharsets.UTF_8))
                out.flush()
                try {
                    // A failed sync is ignored; the bytes were still written and flushed, only
                    // their durability on disk is not forced.
                    out.fd.sync()
                } catch (_: IOException) {
                }
            }
            // File.renameTo may refuse to replace an existing target, so the old destination is
            // deleted first; a failed delete is only logged.
            if (destination.exists() && !destination.delete()) {
                Verbose.debugW(FileMessage(destination, 7), Verbose.LogTag.DEFAULT)
            }
            // When the rename fails but the temporary file is still there, its bytes are copied
            // over the destination instead; this fallback overwrites the destination in place
            // rather than swapping it.
            if (!tempFile.renameTo(destination)) {
                if (tempFile.exists()) {
                    // Rename failed: copy the temporary file's content over the destination instead.
                    FileInputStream(tempFile).use { fis ->
                        FileOutputStream(destination).use { fos ->
                            val buf = ByteArray(8192)
                            var read: Int
                            while (fis.read(buf).also { read = it } != -1) {
                                fos.write(buf, 0, read)
                            }
                            fos.flush()
                            try {
                                fos.fd.sync()
                            } catch (_: IOException) {
                            }
                        }
                    }
                } else {
                    // The temporary file vanished before it could be renamed or copied, so the
                    // destination is left as it was and only a warning is logged.
                    Verbose.debugW(FileMessage(tempFile, 8), Verbose.LogTag.DEFAULT)
                }
            }
            // After a successful rename the temporary file no longer exists, so this delete only
            // runs after the copy fallback.
            if (tempFile.exists() && !tempFile.delete()) {
                Verbose.debugW(FileMessage(tempFile, 9), Verbose.LogTag.DEFAULT)
            }
        }

        // Builds <sessions root>/<formatted key>/upload_manifest.json without checking that it
        // exists; it returns null only when the sessions root is unknown.
        fun getManifestFile(sessionKey: String?): File? {
            val sessionsDir = DataLimitConfig.getSessionsPath(true)
            val rootDir = if (sessionsDir == null) null else File(sessionsDir)
            return if (rootDir == null) null else File(
                rootDir,
                StringFormatter.format(sessionKey) + File.separator + "upload_manifest.json"
            )
        }

        // Order matters: a debuggable build is ALPHA even when a listed installer installed it. A
        // null context or any exception gives RELEASE.
        fun getBuildType(context: Context?): BuildChannel {
            if (context == null) {
                return BuildChannel.RELEASE
            }
            try {
                val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                val isFromPlayStore = appMetadata(context)

                return when {
                    isDebug -> BuildChannel.ALPHA
                    isFromPlayStore -> BuildChannel.RELEASE
                    else -> BuildChannel.BETA
                }
            } catch (e: Exception) {
                return BuildChannel.RELEASE
            }
        }

        // True only when the installer package is one of the two listed names; sideloaded apps
        // have a null installer and give false, so they fall to BETA.
        private fun appMetadata(context: Context): Boolean {
            val playStoreInstallers =
                ArrayList(listOf("com.android.vending", "com.google.android.feedback"))
            val installerPackageName =
                context.packageManager.getInstallerPackageName(context.packageName)
            return installerPackageName != null && playStoreInstallers.contains(installerPackageName)
        }

        fun getTotalMemoryMb(context: Context): Int {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo)
            // totalMem is in bytes; dividing by 1,048,576 gives whole megabytes, e.g.
            // 4,294,967,296 bytes gives 4096.
            return (memoryInfo.totalMem / (1024 * 1024)).toInt()
        }

        // Returns early unless both the session tracker settings and its fragment options are
        // enabled; each later call appends another callback entry to the list in fm.p.b.
        fun registerFragmentLifecycle(activity: FragmentActivity) {
            val isFragmentTrackingEnabled = Result.getSessionTracker().getFragmentOptions().enabled
            if (!Result.getSessionTracker().settings.enabled || !isFragmentTrackingEnabled) {
                return
            }
            val fm = activity.supportFragmentManager
            val ctx = coordinator()
            // The visibility tracker is created once and stored on the shared coordinator, so
            // every activity's callback wraps the same tracker.
            if (ctx.fragmentTracker == null) {
                ctx.getTimeProvider()
                ctx.fragmentTracker = FragmentVisibilityTracker()
            }
            val tracker = ctx.fragmentTracker!!
            @Suppress("UNCHECKED_CAST")
            val callbacks = fm.p.b as CopyOnWriteArrayList<Any?>
            callbacks.add(w0_2(tracker, true))
        }

        // Walks fm.c.f() in order, keeping the last visible fragment seen; a fragment whose child
        // manager lists fragments replaces that value with the result of the recursive search in
        // its children. fm must not be null.
        fun findVisibleFragment(fm: FragmentManager?): Fragment? {
            var lastVisible: Fragment? = null
            for (frag in fm!!.c.f()) {
                if (frag.isVisible) lastVisible = frag
                coordinator().getEventBuffer()
                val childFm = getChildFragmentManagerSafe(frag)
                if (childFm != null && frag.childFragmentManager.c.f().isNotEmpty()) {
                    lastVisible = findVisibleFragment(frag.childFragmentManager)
                }
            }
            return lastVisible
        }

        // Returns null when no listed fragment has an activity, the window or decor view is
        // missing, or the decor view has zero area, as before layout.
        fun findVisibleFragmentName(fm: FragmentManager?): String? {
            if (fm == null) return null

            val fragments = fm.c.f()
            var activity: Activity? = null
            for (fragment in fragments) {
                activity = fragment.activity
                if (activity != null) break
            }

            if (activity == null) return null

            val window = activity.window ?: return null
            val decorView = window.decorView ?: return null
            val screenArea = decorView.width.toLong() * decorView.height.toLong()

            if (screenArea == 0L) return null

            // The threshold is half the decor view's area: a 1080 x 2400 view gives 2,592,000
            // pixels and a threshold of 1,296,000.
            return findFragmentCoveringArea(fm.c.f(), screenArea / 2)
        }

        // Returns the simple class name of the first resumed fragment, in list order, whose
        // visible rectangle covers at least thresholdArea; x_2 fragments and non-resumed ones are
        // skipped.
        fun findFragmentCoveringArea(fragments: List<Fragment?>, thresholdArea: Long): String? {
            for (fragment in fragments) {
                if (fragment !is x_2 && fragment?.isResumed == true) {
                    // When RuntimeClassRef.type is null, a fragment counts as a nav host only if
                    // its simple class name is exactly "NavHostFragment".
                    val navHostClass = RuntimeClassRef.type
                    val isNavHost = navHostClass?.isInstance(fragment)
                        ?: (fragment.javaClass.simpleName == "NavHostFragment")

                    // A nav host is never returned itself; the search goes into its child
                    // fragments and, if none qualifies, moves on to the next sibling.
                    if (isNavHost) {
                        val name = findFragmentCoveringArea(
                            fragment.childFragmentManager.c.f(),
                            thresholdArea
                        )
                        if (name != null) return name
                    } else {
                        val view = fragment.view ?: continue
                        val rect = Rect()
                        if (view.getGlobalVisibleRect(rect)) {
                            // Widths and heights are multiplied as Long so large areas cannot
                            // overflow Int: a 1080 x 1300 rectangle gives 1,404,000, which meets
                            // the 1,296,000 threshold above.
                            val area = rect.width().toLong() * rect.height()
                            if (area >= thresholdArea) {
                                return fragment.javaClass.simpleName
                            }
                        }
                    }
                }
            }
            return null
        }

        // True only when every fragment, at every depth of child managers, is in a layout; the
        // first one that is not gives false, and an empty manager gives true.
        fun areAllFragmentsInLayout(fm: FragmentManager): Boolean {
            for (frag in fm.c.f()) {
                if (frag.isInLayout) {
                    coordinator().getEventBuffer()
                    val childFm = getChildFragmentManagerSafe(frag)
                    // A child manager that getChildFragmentManagerSafe cannot provide is skipped
                    // rather than treated as a failure.
                    if (childFm != null && !areAllFragmentsInLayout(childFm)) {
                        return false
                    }
                } else {
                    return false
                }
            }
            return true
        }

        // Counts resumed fragments at this level plus, recursively, in every child manager that
        // can be obtained; a parent that is not resumed still has its children counted.
        fun countResumedFragments(fm: FragmentManager): Int {
            var count = 0
            for (frag in fm.c.f()) {
                if (frag.isResumed) count++
                coordinator().getEventBuffer()
                val childFm = getChildFragmentManagerSafe(frag)
                if (childFm != null) {
                    count += countResumedFragments(childFm)
                }
            }
            return count
        }

        // childFragmentManager throws IllegalStateException for a fragment not attached to a host;
        // that case is logged with its site and reason and returns null, so the recursive walks
        // above can continue.
        fun getChildFragmentManagerSafe(fragment: Fragment): FragmentManager? {
            return try {
                fragment.childFragmentManager
            } catch (e: IllegalStateException) {
                val reason = e.message
                val siteOfError = "UXCamFragmentDataBuilder::getChildFragmentManager()"
                val map = HashMap<String, String?>()
                map["site_of_error"] = siteOfError
                map["reason"] = reason
                val message = "[ #event# ]".replace("#event#", "EXCEPTION")
                Result.logError(message, map)
                null
            }
        }

        // Maps each fragment, at every depth, to its simple class name; a null manager gives an
        // empty map.
        fun collectFragmentNames(fm: FragmentManager?): HashMap<Fragment, String> {
            val result = HashMap<Fragment, String>()
            if (fm == null) return result

            for (frag in fm.c.f()) {
                result[frag] = frag.javaClass.simpleName

                // An exception while reading one fragment's children is swallowed, so that
                // fragment's own entry and all later siblings are still collected.
                try {
                    coordinator().getEventBuffer()
                    val childFm = getChildFragmentManagerSafe(frag)
                    if (childFm != null && frag.childFragmentManager.c.f().isNotEmpty()) {
                        result.putAll(collectFragmentNames(frag.childFragmentManager))
                    }
                } catch (_: Exception) {
                }
            }

            return result
        }

        @Throws(JSONException::class)
        fun createIntFilter(
            attribute: l_2,
            filterOperator: FilterOperator,
            valueArray: JSONArray
        ): AttributeCriterion {
            // Each element must convert to an int; the first that does not throws JSONException,
            // which parseFilter turns into a skipped filter.
            return AttributeCriterion(
                attribute,
                filterOperator,
                IntArray(valueArray.length()) { valueArray.getInt(it) }
            )
        }

        @Throws(JSONException::class)
        fun createStringFilter(
            attribute: l_2,
            filterOperator: FilterOperator,
            valueArray: JSONArray
        ): AttributeCriterion {
            // Values are trimmed and lowercased before going into a set, so [" Home", "home"]
            // becomes the single value "home".
            val values = (0 until valueArray.length()).map { i ->
                valueArray.getString(i).trim().lowercase()
            }.toSet()
            return AttributeCriterion(attribute, filterOperator, values)
        }

        fun getNetworkType(context: Context): NetworkType {
            val activeNetworkInfo =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = (activeNetworkInfo as ConnectivityManager).activeNetworkInfo
            // Any connected active network whose type is not 0 counts as WIFI; otherwise mobile
            // connectivity is checked separately, and with neither the result is NONE.
            return if (networkInfo != null && networkInfo.isConnected && networkInfo.type != 0) {
                NetworkType.WIFI
            } else if (NetworkUtil.isMobileConnected(context)) {
                NetworkType.MOBILE
            } else {
                NetworkType.NONE
            }
        }
    }

    // The manifest store's names, as the session registry (io.sentry.i3_2) calls them.
    fun manifestFile(sessionKey: String?) = getManifestFile(sessionKey)
    /**
     * These forwarders add nothing; a manifest path can still be null, and reads and saves keep
     * the companion's error handling.
     */
    fun read(file: File?) = readManifest(file)
    fun save(session: RecordingSession) = writeManifest(session)
    fun saveStatus(sessionKey: String?, state: RecordingState?) = updateStatus(sessionKey, state)
    fun write(file: File, manifest: SessionSnapshot) = saveManifest(file, manifest)
    fun saveLastFailure(sessionKey: String?, error: String?) = updateMessage(sessionKey, error)

    /** Deletes the file or directory, as the file uploader calls it; a null file is left alone. */
    fun clearDirectory(directory: File?) {
        // A null directory is ignored; a non-null one is passed on to the companion method.
        if (directory != null) Companion.clearDirectory(directory)
    }

    // The companion's helpers as the activity observer, the lifecycle coordinator and the file
    // uploader call them on an instance.
    fun registerFragmentLifecycle(activity: FragmentActivity) = Companion.registerFragmentLifecycle(activity)

    /**
     * A null context counts as no network, which isUploadAllowed then refuses.
     */
    fun getNetworkType(context: Context?): NetworkType = if (context == null) NetworkType.NONE else Companion.getNetworkType(context)

    /** The mobile data check of isUploadAllowed, as the file uploader names it. */
    fun isWithinMobileDataLimit(context: Context, file: File): Boolean = isUploadAllowed(context, file)

    /** Creates the foreground tracker once, as the activity observer names getSessionInstance. */
    fun initialize(): ForegroundTracker = getSessionInstance()

    /**
     * Lazy singleton using double-checked locking on the ForegroundTracker class.
     */
    fun getSessionInstance(): ForegroundTracker {
        return ForegroundTracker.instance ?: synchronized(ForegroundTracker::class.java) {
            ForegroundTracker.instance
                ?: ForegroundTracker().also { ForegroundTracker.instance = it }
        }
    }

    /**
     * Returns the criteria that parsed, in input order, together with the number of entries
     * skipped. For [valid filter, 7, {"attribute":"x"}] the result is one criterion and two
     * skipped. A null or empty array gives zero of each.
     */
    fun parseFilters(array: JSONArray?): ParsedConfig {
        if (array == null || array.length() == 0) {
            return ParsedConfig(0, emptyList<Criterion>())
        }

        val filters = mutableListOf<Criterion>()
        var skipped = 0

        for (i in 0 until array.length()) {
            val filterJson = array.optJSONObject(i)
            // Elements that are not JSON objects, such as numbers or strings, are counted as
            // skipped without trying to parse them.
            if (filterJson == null) {
                skipped++
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal(
                            "Skipped filter at index $i: not a JSON object",
                            Verbose.LogLevel.DEBUG,
                            Verbose.LogTag.DEFAULT
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                continue
            }
            // parseFilter never throws to this loop; every failure comes back as a SkippedState
            // with a reason.
            when (val result = parseFilter(filterJson)) {
                is CriterionSuccess -> {
                    filters.add(result.criterion)
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.Companion.logInternal(
                                "Parsed filter: ${result.criterion.describe()} (total: ${filters.size})",
                                Verbose.LogLevel.DEBUG,
                                Verbose.LogTag.DEFAULT
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                is SkippedState -> {
                    skipped++
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.Companion.logInternal(
                                "Skipped filter at index $i: ${result.reason}",
                                Verbose.LogLevel.DEBUG,
                                Verbose.LogTag.DEFAULT
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "Parsed ${filters.size} filters, skipped $skipped (total: ${array.length()})",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.DEFAULT
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The skipped count plus the size of filters always equals array.length(), since each
        // index takes exactly one of the three branches.
        return ParsedConfig(skipped, filters)
    }

    /**
     * Checks, in order, attribute, operator, operator support and value array, and returns a
     * SkippedState naming the first check that fails.
     */
    private fun parseFilter(obj: JSONObject): VerifiedSession {
        return try {
            // The return inside ifEmpty leaves parseFilter itself, because ifEmpty is inline; a
            // missing key and an empty string are both caught, since optString defaults to "".
            val attributeStr = obj.optString("attribute", "").ifEmpty {
                return SkippedState("Missing 'attribute' field")
            }

            // Attribute names are matched case-insensitively, so "Duration" and "DURATION" both
            // select the duration operators.
            val attribute: l_2 = when (attributeStr.lowercase()) {
                "iscrashed" -> EqualityOperators.EQUALITY_OPERATORS
                "noofinteraction" -> InteractionCountOperators.COMPARISON_OPERATORS
                "duration" -> ComparisonOperators.DURATION_OPERATORS
                "event" -> ContainsOperators.CONTAINS_OPERATORS
                "screen" -> ContainmentFilterSet.CONTAINMENT_FILTER
                else -> {
                    return SkippedState("Unknown attribute: '$attributeStr'")
                }
            }

            @Suppress("UNCHECKED_CAST")
            val supportedOperators = attribute.b_3 as Set<Any?>

            val operator = obj.optString("operator", "").ifEmpty {
                return SkippedState("Missing 'operator' field")
            }

            val filterOperator = when {
                // Only event and screen filters map "is" and "isnot" to CONTAINS and NOT_CONTAINS;
                // for the other attributes those words go to OperatorParser like any other
                // operator.
                attribute == ContainsOperators.CONTAINS_OPERATORS || attribute == ContainmentFilterSet.CONTAINMENT_FILTER -> {
                    when (operator.lowercase()) {
                        "is" -> FilterOperator.CONTAINS
                        "isnot" -> FilterOperator.NOT_CONTAINS
                        else -> {
                            OperatorParser.parseOperator(operator)
                        }
                    }
                }

                else -> {
                    OperatorParser.parseOperator(operator)
                }
            }

            if (filterOperator == null) {
                return SkippedState("Unknown operator: '$operator'")
            }

            // The operator must be in the attribute's own set in b_3. For example,
            // {"attribute":"event","operator":"is","value":[" Checkout"]} passes only if CONTAINS
            // is in that set, and then yields the value set {"checkout"}.
            if (filterOperator !in supportedOperators) {
                return SkippedState("Operator '$operator' not supported for attribute '$attributeStr'. Supported: $supportedOperators")
            }

            // The return in run leaves parseFilter, so a missing or non-array "value" skips the
            // filter.
            val valueArray = obj.optJSONArray("value") ?: run {
                return SkippedState("Missing 'value' array")
            }
            if (valueArray.length() == 0) {
                return SkippedState("Empty 'value' array")
            }

            val criterion: Criterion = when (attribute) {
                ComparisonOperators.DURATION_OPERATORS, InteractionCountOperators.COMPARISON_OPERATORS -> {
                    createIntFilter(attribute, filterOperator, valueArray)
                }

                EqualityOperators.EQUALITY_OPERATORS -> {
                    // Only the first element is read for the crash filter; any further values are
                    // ignored, and a non-boolean element throws JSONException, which becomes a
                    // skipped filter.
                    val boolValue = valueArray.getBoolean(0)
                    BooleanCriterion(boolValue, filterOperator)
                }

                ContainsOperators.CONTAINS_OPERATORS, ContainmentFilterSet.CONTAINMENT_FILTER -> {
                    createStringFilter(attribute, filterOperator, valueArray)
                }

                else -> throw NoWhenBranchMatchedException()
            }

            CriterionSuccess(criterion)

        } catch (e: org.json.JSONException) {
            SkippedState("JSON parse error: ${e.message}")
        } catch (e: IllegalArgumentException) {
            SkippedState("Validation error: ${e.message}")
        } catch (e: Exception) {
            SkippedState("Unexpected error: ${e.message}")
        }
    }

    /**
     * Returns the property only when it is an instance of type; a missing property or a null value
     * fails isInstance and gives null.
     */
    fun getPropertyAs(
        obj: Any?,
        key: String,
        type: Class<*>
    ): Any? {
        val value = PropertyReader.read(obj, key)
        return if (type.isInstance(value)) {
            type.cast(value)
        } else null
    }

    /**
     * On Wi-Fi the answer is always true. On mobile with a positive priority, the answer depends
     * on the quota. Every other case, including mobile with priority 0 or no network, gives false.
     */
    fun isUploadAllowed(context: Context, file: File): Boolean {
        val networkType = getNetworkType(context)
        val prefs = context.getSharedPreferences("UXCamPreferences", 0)
        val usedMonth = prefs?.getInt("current_month", 0) ?: 0
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12; only this month number is stored
        // and compared, not the year.
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

        // A new month starts a fresh mobile data quota.
        if (usedMonth != currentMonth) {
            // The new month and the zeroed usage are written as two separate asynchronous edits.
            context.getSharedPreferences("UXCamPreferences", 0)?.edit()?.putInt("current_month", currentMonth)?.apply()
            context.getSharedPreferences("UXCamPreferences", 0)?.edit()?.putLong("mobile_data_used_size", 0L)?.apply()
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "New Month $currentMonth, resetting quota",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.DEFAULT
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val coordinator = coordinator()
        val settings = coordinator.settings

        // The quota is the priority setting times 1,048,576, and the size checked is that of the
        // file's whole parent directory, not the single file.
        if (networkType == NetworkType.MOBILE && settings.priority > 0) {
            val fileSizeKb = AppContextHolder.getDirectorySize(file.parentFile)
            val allowedLimit = settings.priority.toLong() * 1024 * 1024
            val usedMobileData = context.getSharedPreferences(
                "UXCamPreferences",
                0
            )?.getLong("mobile_data_used_size", 0L) ?: 0L
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "Used mobile data: $usedMobileData",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.SESSION
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Example: priority 5 gives a limit of 5,242,880; with 5,000,000 already used, 242,880
            // remain, so a directory of 300,000 is refused. Usage is only read here; this method
            // never adds to it.
            if (fileSizeKb > allowedLimit - usedMobileData) {
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.Companion.logInternal(
                            "Session upload failed with reason: due to monthly mobile data limit which is set to $allowedLimit kb",
                            Verbose.LogLevel.ERROR,
                            Verbose.LogTag.SESSION
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Besides the verbose log, the refusal is always reported through logError with
                // the limit attached, even when verbose logging is off.
                val map = HashMap<String, String>()
                val message =
                    "[ #event# ]".replace("#event#", "Monthly Data Limit Reached")
                map["site_of_error"] =
                    "DataUsageTrackerImpl::isBelowDataSizeLimit"
                map["data_limit_kb"] = allowedLimit.toString()
                Result.logError(message, map)
                return false
            }
        } else if (networkType != NetworkType.WIFI) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "Session upload failed with reason: due to 3G / WIFI policy",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.SESSION
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return false
        }
        return true
    }

    /**
     * Frames from the listener are ignored; the override exists only to satisfy PairTimeListener.
     */
    override fun onFrame(viewHierarchy: Pair<*, *>?, timeNanos: Long) {}

    /** The screen being shown (its activity's name), as the activity start records it. */
    val currentScreen: Any = app.screen.CurrentScreen()

    /** The current activity's fragment manager, when it is a FragmentActivity. */
    @Volatile
    var fragmentManager: FragmentManager? = null
}

/** The app-build facts (getBuildType) under the name the verification context builder uses. */
typealias NetworkThresholds = UploadHelper
