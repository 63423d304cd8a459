/*
 * Acts as a general-purpose object whose meaning comes from the `kind` chosen at construction and
 * the object kept in `value`. Depending on that object, the methods serve different roles. They
 * build BER/DER-style ASN.1 bytes on a `ByteArrayOutputStream`, read fields out of a
 * scanned-barcode record, and clean up session-recording directories through an `i3_2` controller.
 * They also turn stack traces, exceptions and HTTP headers into JSON or frame lists, carry
 * per-pointer state between Compose pointer events, and answer future, wallet and auth-tracking
 * callbacks. No method checks `kind` before casting `value`, so a caller may only use the methods
 * that match the object it stored; any other call fails with a ClassCastException.
 */
package app.support

import android.graphics.Point
import android.graphics.Rect
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.PointerIcon
import android.view.View
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.k1_2 as v3_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.screenToLocal
import com.alipay.sdk.app.AuthTask
import com.braintreepayments.api.TouchPointStore
import app.contact.CalendarDateTime as h2_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.l_2
import com.google.android.gms.internal.auth.a_2
import app.pointer.PointerInputEvent as h4_2
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import com.uxcam.screenaction.log.Verbose
import app.asn1.Asn1Encodable
import app.asn1.Asn1Encoder
import app.asn1.Asn1Primitive
import app.asn1.Asn1Writer
import java.lang.Runnable as AuthAction
import app.authsdk.AuthSdkSession
import app.barcode.Email
import app.barcode.GeoPoint
import app.barcode.PhoneInfo
import app.barcode.PhoneNumber
import app.barcode.PostalAddress
import app.barcode.Sms
import java.lang.Runnable as PendingRunnable
import app.collection.LongArrayMap
import app.contact.BarcodeDetails
import app.context.AppContextHolder
import app.controller.ApiViewController
import app.emoji.EmojiLoader
import app.emojistate.FixedState
import app.emojistate.LoadStateCallback
import app.flow.StateFlows
import app.futures.FutureChain
import app.futures.FutureResolver
import app.handlers.TypedHandler
import app.identity.PersonInfo
import app.layout.DataLimitConfig
import app.layout.Checks as NalType
import app.callbacks.FileMessage as PostExecutionDeletionLog
import app.callbacks.SessionRecoveryMessage
import app.lookup.TypedEntry
import app.nativeview.NameIntMap
import app.nativeview.NativeView
import pointer.PointerChange
import app.pointer.PointerEventData
import app.pointer.PointerState
import app.registry.DefinitionRegistry
import app.scanner.BarcodeSource
import app.session2.LogFlags as DebugLogSettings
import app.session2.LegacyViewController
import app.session2.PreferencesStore
import app.session2.RecordingSession
import app.session2.RecordingState
import app.session2.UploadLog
import app.session2.UxCamUtils
import app.tasks.TaskResults
import app.auth.AuthTracker
import app.util.Checks
import android.view.View as ContextView
import parcels.ParcelWriter
import app.wallet.ReadyToPayCallback
import app.wallet.WalletClient
import app.wallet.WalletService
import app.work.SessionTask
import io.sentry.a4_2
import io.sentry.hints.i_2
import io.sentry.i3_2
import io.sentry.internal.debugmeta.c_2
import io.sentry.protocol.x_2
import okhttp3.Headers
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import v4.FutureCallback as Completer
import app.futures.FutureCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern

// Multi-purpose holder: [kind] selects which role [value] plays.
class TaggedHolder : FutureResolver, l_2, AuthAction, BarcodeSource, AuthTracker, FutureCallback {

    /**
     * Set once by a constructor. Only `onSuccess` and `onError` branch on it, treating 0
     * differently from every other kind. Every other method relies on the runtime type of `value`
     * instead.
     */
    @JvmField
    val kind: Int

    /**
     * Shared state for every role. Each method casts it to the type it needs. `putInt` may replace
     * it with a larger array, and the `(kind, flag)` constructor leaves it null until it is
     * assigned through this public field.
     */
    @JvmField
    var value: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * General form: any object can be stored under any kind. This is how a
     * `ByteArrayOutputStream`, barcode record, session, request or future chain reaches the
     * methods that cast `value` to those types.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(gestureContentRepository: TouchPointStore) {
        this.kind = 8
        this.value = gestureContentRepository
    }

    /**
     * Stores the `i3_2` as `value` under kind 6. The header filtering, request JSON and session
     * cleanup methods all cast `value` back to `i3_2`, so they need an instance built this way or
     * an equivalent one.
     */
    constructor(policy: i3_2, extractors: DebugLogSettings) {
        this.kind = 6
        this.value = policy
    }

    /**
     * Kind 7. `toJson` reads the throwable stored here.
     */
    constructor(throwable: Throwable) {
        this.kind = 7
        this.value = throwable
    }

    /**
     * The kind picks the starting `value`. Every kind not listed below, including 0, gets an empty
     * ArrayList, which is the list `findByType` scans.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                this.value = StateFlows.create(0, 10, null, 4)
            }
            4 -> {
                // Every slot starts at Integer.MIN_VALUE, the marker `putInt` uses for an empty
                // slot. This is why `putInt` refuses to store that value.
                val stats = IntArray(128)
                this.value = stats
                Arrays.fill(stats, Integer.MIN_VALUE)
            }
            12 -> {
                this.value = Handler(Looper.getMainLooper())
            }
            18 -> {
                // Per-pointer memory keyed by pointer id that `processPointerEvent` reads and
                // updates on each event.
                this.value = LongArrayMap(null)
            }
            21 -> {
                this.value = DefinitionRegistry()
            }
            else -> {
                this.value = ArrayList<Any>()
            }
        }
    }

    constructor(view: View) {
        this.kind = 27
        // From API level 30 up, an ApiViewController is used with its `view` set explicitly. Older
        // levels get a LegacyViewController.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ApiViewController(view)
            controller.view = view
            this.value = controller
        } else {
            this.value = LegacyViewController(view)
        }
    }

    companion object {
        @JvmStatic
        fun getTransportTypes(cap: NetworkCapabilities?): ArrayList<String> {
            // Determine low-level transport type
            val transports = ArrayList<String>()
            // A null capabilities object, or one without capability 12, gives ["none"]. Otherwise
            // every matching transport is listed, so transports 1 and 4 together give ["wifi",
            // "vpn"]. A network with the capability but none of these transports gives ["other"].
            if (cap != null && cap.hasCapability(12)) {
                if (cap.hasTransport(1) || cap.hasTransport(5)) {
                    transports.add("wifi")
                }
                if (cap.hasTransport(3)) {
                    transports.add("ethernet")
                }
                if (cap.hasTransport(4)) {
                    transports.add("vpn")
                }
                if (cap.hasTransport(0)) {
                    transports.add("mobile")
                }
                if (cap.hasTransport(2)) {
                    transports.add("bluetooth")
                }
                if (transports.isEmpty() && cap.hasCapability(12)) {
                    transports.add("other")
                }
                if (transports.isEmpty()) {
                    transports.add("none")
                }
            } else {
                transports.add("none")
            }
            return transports
        }

        /**
         * Size of a length in short form (one byte) or long form (count byte plus value bytes).
         */
        @JvmStatic
        fun computeVarintSize(value: Int): Int {
            // Example: 100 gives 1. For 200, one shift leaves 0, so the size is 2. For 300, the
            // first shift leaves 1 (size 3) and the next leaves 0, so the size is 3: one count
            // byte plus two value bytes, matching what `writeUInt32` emits.
            if (value < 128) {
                return 1
            }
            var bytes = 2
            var u = value
            while (true) {
                u = u ushr 8
                if (u == 0) {
                    return bytes
                }
                bytes++
            }
        }

        @JvmStatic
        fun computeFieldSize(length: Int, hasTag: Boolean): Int {
            // Length prefix, plus one tag byte when `hasTag`, plus the content. For example, 200
            // content bytes with a tag take 2 + 1 + 200 = 203.
            return computeVarintSize(length) + (if (hasTag) 1 else 0) + length
        }

        @JvmStatic
        fun computeHeaderSize(t: Int): Int {
            // Matches `writePrefixedVarint`. Tags below 31 fit in the lead byte. Larger tags add
            // one byte per 7-bit group, so 31 takes 2 bytes and 200 takes 3.
            if (t < 31) {
                return 1
            }
            var bytes = 2
            var u = t
            while (true) {
                u = u ushr 7
                if (u == 0) {
                    return bytes
                }
                bytes++
            }
        }

        @JvmStatic
        fun deleteSession(recordingSession: RecordingSession?, context: String?) {
            // Nothing happens for a null session or for one that already reports a session id.
            // Only sessions without an id go on to the task below.
            if (recordingSession == null || recordingSession.hasSessionId()) return

            val appCtx = AppContextHolder.getContext()
            // Without an application context the task cannot get its preferences store, so the
            // case is logged with code 9 and skipped.
            if (appCtx == null) {
                Verbose.debugW(SessionRecoveryMessage(context, 9), Verbose.LogTag.SESSION_UPLOAD)
                return
            }

            try {
                // The task runs synchronously on the caller's thread. Any exception is logged with
                // code 10 and not rethrown, so callers continue their cleanup either way.
                SessionTask(PreferencesStore(appCtx, 0), 29).run()
            } catch (e: Exception) {
                Verbose.debugW(SessionRecoveryMessage(context, 10), Verbose.LogTag.SESSION_UPLOAD)
            }
        }
    }

    override fun run() {
        // `value` must be an AuthTask. It is handed as-is to `AuthTask.a`.
        AuthTask.a(value as AuthTask)
    }

    /**
     * Converts each header to a {"key", "value"} object and drops the headers whose name matches
     * one of the patterns held in the `i3_2` `value`.
     */
    fun headersToJson(headers: Headers): JSONArray {

        val result = JSONArray()

        for ((keyRaw, valueRaw) in headers) {

            val item = JSONObject()

            // Locale.ENGLISH keeps case folding independent of the device locale, so every pattern
            // sees the same lowercased name. Header values are lowercased as well before they are
            // stored.
            val key = (keyRaw as String).lowercase(Locale.ENGLISH)
            val value = (valueRaw as String).lowercase(Locale.ENGLISH)

            try {
                item.put("key", key)
                item.put("value", value)
            } catch (e: JSONException) {}

            // A header is left out when any of the patterns matches its name
            var skip = false
            // `find(0)` searches the whole name from its start, so a pattern only needs to match
            // part of it. The OR collects every pattern without stopping at the first match.
            for (pattern in (this.value as i3_2).b as ArrayList<Pattern>) {
                skip = skip or pattern.matcher(key).find(0)
                pattern.toString()
            }

            if (!skip) {
                result.put(item)
            }
        }

        return result
    }

    private fun ignoreError(e: Throwable) {}

    /**
     * Returns false when the session still has data, recording or, with debug logging on,
     * debug-log files. Otherwise it cleans up the session and returns true.
     */
    fun cleanupIfOrphaned(recordingSession: RecordingSession): Boolean {

        val dataFile = recordingSession.primaryFile
        val dataExists = dataFile != null && dataFile.exists()
        val mediaFile = recordingSession.secondaryFile
        val mediaExists = mediaFile != null && mediaFile.exists()

        val isHybrid = DebugLogSettings.isEnabled()

        var variations = dataExists
        var alternatives = mediaExists
        var debugLogFound = false
        // When both the primary and secondary files exist, the directory is not scanned and the
        // session already counts as not orphaned.
        if (!dataExists || !mediaExists) {
            val p = recordingSession.currentFile
            if (p != null && p.exists()) {
                val files = p.listFiles()
                if (files != null) {
                    for (file in files) {
                        val fileName = file.getName()

                        // A file counts as data when its name starts with "data". A file counts as
                        // a recording when DataLimitConfig accepts its name.
                        if (!variations && fileName.startsWith("data") && file.exists()) {
                            variations = true
                        }

                        if (!alternatives && DataLimitConfig.isRecordingFile(fileName) && file.exists()) {
                            alternatives = true
                        }

                        if (!debugLogFound && isHybrid && "UXCamDebugLog.log" == fileName) {
                            debugLogFound = true
                        }

                        // The scan stops early once all three kinds of file have been seen.
                        if (variations && alternatives && debugLogFound) {
                            break
                        }
                    }
                }
            }
        }

        // Any evidence of remaining content keeps the session and deletes nothing.
        if (variations || alternatives || debugLogFound) {
            return false
        }

        val sessionCompositeId: String? = UxCamUtils.getCurrentSessionId()
        val sessionKey = recordingSession.sessionKey
        // The session whose key equals the current session id is never cleaned up here, yet the
        // method still returns true for it.
        if (!UxCamUtils.equalsNullSafe(sessionKey, sessionCompositeId)) {
            cleanupSession(recordingSession)
            (value as i3_2).q(sessionKey)
        }
        return true
    }

    /**
     * Returns the handler of the first entry in list order whose type is `clazz` or a supertype of
     * it. A broad type listed before a narrower one therefore wins.
     */
    fun findByType(clazz: Class<*>?): TypedHandler? {
        // The scan holds this object's lock, so it sees the list in one consistent state as long
        // as writers lock on the same object.
        synchronized(this) {
            var i = 0
            val len = (value as ArrayList<*>).size
            while (i < len) {
                val e = (value as ArrayList<*>).get(i) as TypedEntry
                // With an empty list the method returns null. With a non-empty list, a null
                // `clazz` throws here because of `!!`.
                if (e.type.isAssignableFrom(clazz!!)) {
                    return e.handler
                }
                i++
            }
        }
        return null
    }

    fun newWriter(): Asn1Writer {
        // Both factories wrap the `ByteArrayOutputStream` held in `value`, so their output lands
        // in the same buffer as this holder's own write methods.
        return Asn1Writer(value as ByteArrayOutputStream, 26)
    }

    fun newEncoder(): Asn1Encoder {
        return Asn1Encoder(value as ByteArrayOutputStream, 26)
    }

    /**
     * Returns a ready `true` state when the loader reports state 1. Otherwise it returns a mutable
     * state that starts false and is passed, together with this holder, to a LoadStateCallback
     * registered on the loader.
     */
    fun getAsyncState(): v3_2<Boolean> {
        val loader = EmojiLoader.getInstance()

        if (loader.getLoadState() == 1) {
            return FixedState(true)
        }

        val state: k1_2<Boolean> = y_2.x(false)

        loader.registerCallback(LoadStateCallback(state, this))

        return state
    }

    /**
     * Builds frame objects from a stack trace. It returns null for a null or empty array, skips
     * null elements, and keeps at most 100 frames.
     */
    fun getStackFrames(elements: Array<StackTraceElement?>?, includeSentryFrames: Boolean): ArrayList<x_2>? {
        if (elements != null && elements.isNotEmpty()) {
            val frames = ArrayList<x_2>()
            for (element in elements) {
                if (element != null) {
                    val className = element.className
                    // Sentry's own frames are skipped unless asked for, except its samples and mobile frames
                    if (includeSentryFrames || !className.startsWith("io.sentry.") || className.startsWith("io.sentry.samples.")
                        || className.startsWith("io.sentry.mobile.")) {
                        val frame = x_2()
                        // `isInApp` can return null, which leaves the frame's in-app flag
                        // undecided.
                        frame.h = isInApp(className)
                        frame.c = className
                        frame.b_3 = element.methodName
                        frame.a = element.fileName
                        // Negative line numbers, as reported for native or unknown positions,
                        // leave the field unset.
                        if (element.lineNumber >= 0) {
                            frame.d = element.lineNumber
                        }
                        frame.j = element.isNativeMethod
                        frames.add(frame)
                        // Java stack traces list the innermost call first, so this cap keeps the
                        // 100 innermost frames and drops the outermost callers.
                        if (frames.size >= 100) {
                            break
                        }
                    }
                }
            }
            // Reversing puts the outermost kept call first and the innermost call last.
            Collections.reverse(frames)
            return frames
        }
        return null
    }

    /**
     * Null or empty names count as in-app. Include prefixes are checked before exclude prefixes,
     * so a name matching both is in-app. A name matching neither gives null.
     */
    fun isInApp(className: String?): Boolean? {
        if (className == null || className.isEmpty()) {
            return true
        }

        // `value` must be the options object holding the include and exclude prefix lists.
        val options = value as a4_2
        for (include in options.getInAppIncludes()) {
            if (className.startsWith(include)) {
                return true
            }
        }

        for (exclude in options.getInAppExcludes()) {
            if (className.startsWith(exclude)) {
                return false
            }
        }

        return null
    }

    /**
     * Pairs each pointer in the event with its state from the previous event, held in the map
     * stored in `value` (kind 18), and wraps the resulting changes with the original event.
     */
    fun processPointerEvent(event: c_2, view: AndroidComposeView): h4_2 {
        val pointers = event.b_3 as ArrayList<*>
        val changes = LongArrayMap(pointers.size)
        for (i in 0 until pointers.size) {
            val data = pointers.get(i) as PointerEventData
            val previous = value as LongArrayMap
            val state = previous.get(data.id) as PointerState?
            val previousUptime: Long
            val previousDown: Boolean
            val previousPosition: Offset
            // A pointer seen for the first time reports its current uptime and position as the
            // previous values and counts as previously up.
            if (state == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                // Previous positions are kept in screen coordinates and converted with the view's
                // current transform. This keeps previous and current positions comparable even if
                // the view moved between events.
                previousPosition = view.screenToLocal(state.positionOnScreen)
                previousUptime = state.uptime
                previousDown = state.down
            }
            changes.put(
                PointerChange(
                    data.id,
                    data.uptime,
                    data.position,
                    data.down,
                    data.pressure,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    data.type,
                    data.historical,
                    data.scrollDelta,
                    data.originalPosition
                ),
                data.id
            )
            // Only pointers that are still down are remembered for the next event
            if (data.down) {
                // Pointers that are down are remembered by id. A pointer that lifts is removed, so
                // the next press with the same id starts fresh.
                previous.put(PointerState(data.uptime, data.positionOnScreen, data.down), data.id)
            } else {
                previous.remove(data.id)
            }
        }
        return h4_2(changes, event)
    }

    fun submitDefinition(definition: i_2) {
        // `value` must be a DefinitionRegistry (kind 21). The result of `register` is passed to
        // `Checks.consume`.
        Checks.consume((value as DefinitionRegistry).register(definition))
    }

    /**
     * Only the low 8 bits of `value` are written, as with any OutputStream single-byte write.
     */
    @Throws(IOException::class)
    fun writeRawByte(value: Int) {
        (this.value as ByteArrayOutputStream).write(value)
    }

    @Throws(IOException::class)
    fun writeRawBytes(value: ByteArray, start: Int, length: Int) {
        (this.value as ByteArrayOutputStream).write(value, start, length)
    }

    /**
     * Writes a length: one byte below 128, else a count byte with the high bit set
     * followed by the big-endian value bytes.
     */
    @Throws(IOException::class)
    fun writeUInt32(value: Int) {
        // Example: 300 fills b1[4]=0x2C and b1[3]=0x01. Then count is 2, and b1[2]=0x82 is the
        // count byte with its high bit set, so three bytes 82 01 2C are written. This matches
        // `computeVarintSize(300)` = 3.
        var value = value
        if (value < 128) {
            writeRawByte(value)
            return
        }
        val b1 = ByteArray(5)
        var pos = 5
        do {
            b1[--pos] = value.toByte()
            value = value ushr 8
        } while (value != 0)
        val count = 5 - pos
        --pos
        b1[pos] = (count or 0x80).toByte()
        writeRawBytes(b1, pos, count + 1)
    }

    @Throws(IOException::class)
    fun writeEntries(children: Array<Asn1Encodable>) {
        for (child in children) {
            // Each child is first converted to its primitive form and then encodes itself through
            // this holder.
            child.toAsn1Primitive().encode(this, true)
        }
    }

    /**
     * Writes the optional tag, the length and the bytes.
     */
    @Throws(IOException::class)
    fun writeBytesField(isValue: Boolean, tag: Int, value: ByteArray) {
        writeOptionalTag(tag, isValue)
        // Example: a 3-byte value with a tag writes the tag byte, then 03, then the three bytes.
        // Values of 128 bytes or more get the long length form.
        writeUInt32(value.size)
        writeRawBytes(value, 0, value.size)
    }

    /**
     * Writes the optional tag, an indefinite length, the entries and two zero end bytes.
     */
    @Throws(IOException::class)
    fun writeMessageField(isValue: Boolean, tag: Int, value: Array<Asn1Encodable>) {
        writeOptionalTag(tag, isValue)
        // A length byte of 0x80 announces an indefinite length in BER. The two zero bytes written
        // after the entries close it, so the content size is never computed.
        writeRawByte(128)
        writeEntries(value)
        writeRawByte(0)
        writeRawByte(0)
    }

    /**
     * Writes a tag byte: flags with the tag number when below 31, else flags with 0x1F
     * followed by the tag number in base 128.
     */
    @Throws(IOException::class)
    fun writePrefixedVarint(value: Int, tag: Int) {
        // Example: tag 200 stores 200 & 0x7F = 0x48 last. Shifting leaves 1, which is stored
        // before it as 0x81 with the continuation bit. The lead byte is `value` with its low five
        // bits set, so three bytes go out, as `computeHeaderSize(200)` predicts.
        if (tag >= 31) {
            val scratch = ByteArray(6)
            var pos = 5
            scratch[pos] = (tag and 0x7F).toByte()
            var remaining = tag
            while (remaining > 127) {
                remaining = remaining ushr 7
                scratch[--pos] = (remaining and 127 or 0x80).toByte()
            }
            scratch[--pos] = (value or 0x1F).toByte()
            writeRawBytes(scratch, pos, 6 - pos)
        } else {
            // Tags below 31 are ORed into the flag bits of a single byte.
            writeRawByte(value or tag)
        }
    }

    /**
     * Writes a tag to the stream if `hasTag` is `true`.
     */
    @Throws(IOException::class)
    fun writeOptionalTag(tag: Int, hasTag: Boolean) {
        // The tag is written as one raw byte with no multi-byte form. A tag of 31 or more needs
        // `writePrefixedVarint` instead.
        if (hasTag) {
            writeRawByte(tag)
        }
    }

    @Throws(IOException::class)
    fun writeMessage(message: Asn1Primitive) {
        // The message encodes itself through this holder's write methods, with true passed as the
        // encode flag.
        message.encode(this, true)
    }

    @Throws(IOException::class)
    fun writeMessages(messages: Array<Asn1Primitive>) {
        for (message in messages) {
            message.encode(this, true)
        }
    }

    /**
     * Like the other barcode getters, this requires `value` to be the scanned record `zzu`. It
     * copies one nested field into an app type, or returns null when that field is absent.
     */
    override fun getBarcodeAddress(): PhoneNumber? {
        val barcodeAddress = (value as zzu).g
        if (barcodeAddress != null) {
            // The record's field `b` goes first and `a` second in the PhoneNumber constructor.
            return PhoneNumber(barcodeAddress.b, barcodeAddress.a)
        }
        return null
    }

    override fun getPersonInfo(): PersonInfo? {
        val personInfo = (value as zzu).n
        if (personInfo == null) {
            return null
        }
        return PersonInfo(
            personInfo.a,
            personInfo.b,
            personInfo.c,
            personInfo.d,
            personInfo.e,
            personInfo.f,
            personInfo.g,
            personInfo.h,
            personInfo.i,
            personInfo.j,
            personInfo.k,
            personInfo.l,
            personInfo.m,
            personInfo.n
        )
    }

    fun toJson(): JSONObject {
        // `value` must be the throwable stored by the kind-7 constructor. A null message is
        // written as an empty string.
        val throwable: Throwable = value as Throwable

        val throwableClassName: String = throwable.javaClass.name
        val throwableMessage = throwable.message ?: ""
        val callStack: Array<StackTraceElement> = throwable.stackTrace

        val stackTraceLines: ArrayList<String> = ArrayList(callStack.size)
        for (stackFrame in callStack) {
            val line = stackFrame.toString()
            stackTraceLines.add(line)
        }

        val json = JSONObject()
        json.put("UnhandledExceptionName", throwableClassName)
        json.put("UnhandledExceptionReason", throwableMessage)
        val stackJson = JSONArray()
        var limit = 0
        for (line in stackTraceLines) {
            stackJson.put(line)
            // The marker is appended right after the hundredth line and then the loop stops. A
            // trace of exactly 100 frames therefore also ends with the marker.
            if (limit >= 99) {
                stackJson.put("---BACKTRACE STOPPED AT 100 ENTRIES---")
                break
            }
            limit++
        }
        json.put("UnhandledExceptionCallStack", stackJson)
        return json
    }

    /**
     * Returns the smallest axis-aligned rectangle around the corner points, or null when the
     * record has none.
     */
    override fun getBoundingBox(): Rect? {
        val barcode = value as zzu
        if (barcode.e == null) {
            return null
        }
        // Start values are chosen so the first point replaces them. Corners (10,5), (30,5),
        // (30,20) and (10,20) give Rect(10, 5, 30, 20).
        var left = Integer.MAX_VALUE
        var right = Integer.MIN_VALUE
        var top = Integer.MAX_VALUE
        var bottom = Integer.MIN_VALUE

        for (i in barcode.e!!.indices) {
            val point = barcode.e!!.get(i)
            left = left.coerceAtMost(point!!.x)
            right = right.coerceAtLeast(point.x)
            top = top.coerceAtMost(point.y)
            bottom = bottom.coerceAtLeast(point.y)
        }

        return Rect(left, top, right, bottom)
    }

    override fun getDisplayValue(): String? {
        return (value as zzu).b
    }

    override fun getCalendarEvent(): BarcodeDetails? {
        val eventSetting = (value as zzu).l
        if (eventSetting == null) {
            return null
        }

        var start: h2_2? = null
        val startValue = eventSetting.f
        // Start and end are each optional. When present, both are built from the nested field `h`
        // with false as the second argument.
        if (startValue != null) {
            start = h2_2(startValue.h, false)
        }

        var end: h2_2? = null
        val endValue = eventSetting.g
        if (endValue != null) {
            end = h2_2(endValue.h, false)
        }

        return BarcodeDetails(
            eventSetting.a,
            eventSetting.b,
            eventSetting.c,
            eventSetting.d,
            eventSetting.e,
            start,
            end
        )
    }

    override fun getFormat(): Int {
        return (value as zzu).a
    }

    /**
     * Reads the tracking id from the AuthSdkSession in `value` through its client's tracking
     * delegate. Any exception, including a failed cast, gives an empty string instead of
     * propagating.
     */
    override fun getTrackingId(): String {
        return try {
            val session = value as AuthSdkSession
            val client = session.client
            val delegate = client.getTrackingDelegate()
            delegate.getTrackingId()
        } catch (e: Exception) {
            ""
        }
    }

    override fun getUrl(): c_2? {
        val url = (value as zzu).j
        if (url != null) {
            // The url record is repackaged as a `c_2` built with 28 and the record's two fields.
            return c_2(28, url.a, url.b)
        }
        return null
    }

    override fun getCornerFlags(): Int {
        return (value as zzu).d
    }

    /**
     * Builds a network log entry from the request alone. Only the host is recorded, not the full
     * URL.
     */
    fun buildRequestJson(request: Request): JSONObject {
        val host: String = request.url.host

        val iterator = ((value as i3_2).c as ArrayList<*>).iterator()
        // The request is only logged when the `c` list of the `i3_2` in `value` is empty. Any
        // element there makes this method throw.
        if (iterator.hasNext()) {
            throw Checks.unexpectedElement(iterator)
        }

        val method: String = request.method

        val payload = JSONObject()

        try {
            // Status, duration, size and timestamp fields get -1, and protocol and message get
            // empty strings. None of them is taken from the request.
            payload.put("protocol", "")
            payload.put("requestUrl", host)
            payload.put("httpVerb", method)
            payload.put("httpStatusCode", "-1")
            payload.put("callDurationMs", -1)
            payload.put("responseSizeBytes", -1)
            payload.put("sentRequestAt", -1)
            payload.put("receivedResponseAt", -1)
            payload.put("requestHeaders", headersToJson(request.headers))
            payload.put("throwableMessage", "")
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

        return payload
    }

    override fun getSmsInfo(): Sms? {
        val smsRecord = (value as zzu).h
        if (smsRecord != null) {
            // The third argument is always 0 here.
            return Sms(smsRecord.a, smsRecord.b, 0)
        }
        return null
    }

    /**
     * `value` must be a FutureChain. A second call fails the state check because the completer is
     * already set.
     */
    override fun chainFuture(future: Completer): Any {
        val chain = value as FutureChain
        NalType.checkState("The result can only set once!", chain.completer == null)
        chain.completer = future
        // The return value is only a description string built from the chain.
        return "FutureChain[$chain]"
    }

    /**
     * Stores values in an int array indexed directly by key. Integer.MIN_VALUE marks empty slots,
     * so that value cannot be stored.
     */
    fun putInt(key: Int, value: Int) {
        require(value != Integer.MIN_VALUE) { "This implementation can not store -2147483648" }

        val current = this.value as IntArray
        // The array grows to key + 128 slots. For example, key 130 on the starting 128-slot array
        // grows it to 258, with slots 128 to 257 set to the empty marker before 130 is written.
        if (current.size <= key) {
            val newSize = key + 128
            val grown = IntArray(newSize)
            System.arraycopy(current, 0, grown, 0, current.size)
            Arrays.fill(grown, (this.value as IntArray).size, newSize, Integer.MIN_VALUE)
            this.value = grown
        }
        val values = this.value as IntArray
        values[key] = value
    }

    /**
     * Sends an is-ready-to-pay call over the wallet service binder. The TaskCompletionSource
     * passed in is completed through a ReadyToPayCallback.
     */
    override fun m(target: Any?, result: Any?) {
        val client = target as WalletClient
        val taskSettings = result as TaskCompletionSource<*>
        val request = value as IsReadyToPayRequest
        val callback = ReadyToPayCallback(taskSettings, 0)

        try {
            val service: a_2 = client.getService() as WalletService
            val extras = client.getServiceExtras()

            val data = Parcel.obtain()

            // The write order is interface token, request, extras, then the callback binder. The
            // receiving side reads in this same order.
            data.writeInterfaceToken(service.c)

            ParcelWriter.writeParcelable(data, request)
            ParcelWriter.writeParcelable(data, extras)
            data.writeStrongBinder(callback)

            try {
                val remote = service.b_3
                // Transaction code 14 with flags 1 and no reply parcel, so the result arrives only
                // through the callback binder.
                remote.transact(14, data, null, 1)
            } finally {
                // The parcel is recycled whether or not `transact` throws.
                data.recycle()
            }
        } catch (remoteException: RemoteException) {
            Log.e("WalletClientImpl", "RemoteException during isReadyToPay", remoteException)
            // A failed call completes the task through `TaskResults` with `Status.g` instead of
            // leaving it pending.
            TaskResults.setResultOrFail(Status.g, false, callback.taskSource)
        }
    }

    /**
     * Builds contact details from the record. Null entries inside each list are skipped, and
     * absent lists become empty lists rather than null.
     */
    override fun getContactInfo(): BarcodeDetails? {
        val contactInfo = (value as zzu).m
        if (contactInfo == null) {
            return null
        }

        var name: BarcodeDetails? = null
        val personName = contactInfo.a
        if (personName != null) {
            name = BarcodeDetails(
                personName.a,
                personName.b,
                personName.c,
                personName.d,
                personName.e,
                personName.f,
                personName.g
            )
        }

        val phones = ArrayList<PhoneNumber>()
        val phoneList = contactInfo.d
        if (phoneList != null) {
            for (phone in phoneList) {
                if (phone == null) {
                    continue
                }
                phones.add(PhoneNumber(phone.b, phone.a))
            }
        }

        val emails = ArrayList<Email>()
        val emailList = contactInfo.e
        if (emailList != null) {
            for (email in emailList) {
                if (email == null) {
                    continue
                }
                emails.add(Email(email.b, email.a, email.c, email.d))
            }
        }

        val addressLines = contactInfo.f
        val addresses: List<String> = if (addressLines != null) {
            // `asList` returns a view backed by the record's array, not a copy.
            addressLines.asList()
        } else {
            ArrayList<String>()
        }

        val websites = ArrayList<PostalAddress>()
        val addressList = contactInfo.g
        if (addressList != null) {
            for (url in addressList) {
                if (url != null) {
                    websites.add(PostalAddress(url.a, url.b))
                }
            }
        }

        return BarcodeDetails(
            name,
            contactInfo.b,
            contactInfo.c,
            phones,
            emails,
            addresses,
            websites
        )
    }

    /**
     * Finishes a session that was uploaded and is either disabled or failed. Any other session is
     * left untouched.
     */
    fun finalizeSession(recordingSession: RecordingSession) {

        val uploadedSettings = recordingSession.uploaded
        val failed = !recordingSession.enabled || recordingSession.failed
        if (!uploadedSettings || !failed) return

        val controller = value as i3_2

        val activeSessions = controller.b as ConcurrentHashMap<String, RecordingSession>
        val sessionKey = recordingSession.sessionKey
        // Removal from the active map decides ownership. A key already removed is only logged with
        // code 8, so repeated calls for the same session do nothing further.
        val removed = activeSessions.remove(sessionKey)
        if (removed == null) {
            Verbose.debugD(
                SessionRecoveryMessage(sessionKey, 8),
                Verbose.LogTag.SESSION_UPLOAD
            )
            return
        }

        // The state is set to COMPLETED before the files are removed and `q` is called with the
        // key.
        controller.s(sessionKey, RecordingState.COMPLETED)
        i3_2.o(recordingSession.currentFile)
        cleanupSession(recordingSession)
        controller.q(sessionKey)
        Verbose.debugI(
            UploadLog(sessionKey, recordingSession), Verbose.LogTag.SESSION_UPLOAD
        )
    }

    /**
     * Kind 0 runs the stored runnable and ignores `result`. Every other kind expects a list and
     * completes the stored future with it.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
            0 -> {
                (value as PendingRunnable).run()
            }
            else -> {
                val scanResults = result as List<*>
                // A copy is passed, so later changes to the caller's list do not reach the future.
                val copy = ArrayList<Any?>(scanResults)
                (value as Completer).set(copy)
            }
        }
    }

    /**
     * Deletes a session directory once it holds no data or recording files. A null directory
     * throws at the `!!` check.
     */
    fun cleanDirectory(directorySettings: File?, sessionKey: String) {

        if (directorySettings!!.exists()) {
            val directoryFileList = directorySettings.listFiles()
            val controller = value as i3_2

            if (directoryFileList != null && directoryFileList.isNotEmpty()) {

                val isSettings = DebugLogSettings.isEnabled()
                // loop through what's in there
                for (item in directoryFileList) {
                    // When debug logging is on, a debug log file stops the whole cleanup and the
                    // directory stays. When logging is off, that file is deleted first.
                    if ("UXCamDebugLog.log" == item.name) {
                        if (isSettings) {
                            return
                        }
                        item.delete()
                    }
                }

                // Any remaining data or recording file keeps the directory.
                for (item in directoryFileList) {
                    val itemName = item.name
                    if (itemName.startsWith("data") || DataLimitConfig.isRecordingFile(itemName)) {
                        return
                    }
                }
                AppContextHolder.delete(directorySettings)
                controller.q(sessionKey)
                Verbose.debugD(SessionRecoveryMessage(sessionKey, 11), Verbose.LogTag.SESSION_UPLOAD)
            } else {
                // An empty directory, or one that cannot be listed, is treated as empty. The
                // session looked up by key goes through `deleteSession` before the directory is
                // removed.
                deleteSession(controller.A(sessionKey), "[EMPTY-FOLDER]")
                AppContextHolder.delete(directorySettings)
                controller.q(sessionKey)
                Verbose.debugD(SessionRecoveryMessage(sessionKey, 12), Verbose.LogTag.SESSION_UPLOAD)
            }
        }
    }

    override fun getRawValue(): String? {
        return (value as zzu).c
    }

    /**
     * Maps a pointer type name to a system pointer icon and applies it to the native view held in
     * the `c_2` stored in `value`.
     */
    fun setPointerIcon(pointerType: String) {
        val holder = value as c_2
        val androidWebView = holder.b_3 as NativeView
        // Obtain a cached mapping of pointer types to integers, making it easier and quicker to look up
        if (c_2.e == null) {
            val iconNumbers = NameIntMap()
            iconNumbers.put("alias", 1010)
            iconNumbers.put("allScroll", 1013)
            iconNumbers.put("basic", 1000)
            iconNumbers.put("cell", 1006)
            iconNumbers.put("click", 1002)
            iconNumbers.put("contextMenu", 1001)
            iconNumbers.put("copy", 1011)
            iconNumbers.put("forbidden", 1012)
            iconNumbers.put("grab", 1020)
            iconNumbers.put("grabbing", 1021)
            iconNumbers.put("help", 1003)
            iconNumbers.put("move", 1013)
            iconNumbers.put("none", 0)
            iconNumbers.put("noDrop", 1012)
            iconNumbers.put("precise", 1007)
            iconNumbers.put("text", 1008)
            iconNumbers.put("resizeColumn", 1014)
            iconNumbers.put("resizeDown", 1015)
            iconNumbers.put("resizeDownLeft", 1016)
            iconNumbers.put("resizeDownRight", 1017)
            iconNumbers.put("resizeLeft", 1014)
            iconNumbers.put("resizeLeftRight", 1014)
            iconNumbers.put("resizeRight", 1014)
            iconNumbers.put("resizeRow", 1015)
            iconNumbers.put("resizeUp", 1015)
            iconNumbers.put("resizeUpDown", 1015)
            iconNumbers.put("resizeUpLeft", 1017)
            iconNumbers.put("resizeUpRight", 1016)
            iconNumbers.put("resizeUpLeftDownRight", 1017)
            iconNumbers.put("resizeUpRightDownLeft", 1016)
            iconNumbers.put("verticalText", 1009)
            iconNumbers.put("wait", 1004)
            iconNumbers.put("zoomIn", 1018)
            iconNumbers.put("zoomOut", 1019)

            c_2.e = iconNumbers
        }

        // Unknown names fall back to PointerIcon.TYPE_DEFAULT.
        val iconNumber = c_2.e!!.getOrDefault(pointerType, PointerIcon.TYPE_DEFAULT) as Int

        val context = (holder.b_3 as NativeView as ContextView).context
        androidWebView.setPointerIcon(PointerIcon.getSystemIcon(context, iconNumber))
    }

    /**
     * Removes a session's files. The session directory is deleted as a whole, except for the debug
     * log kept under debug logging. Without a directory, the two single files are deleted instead.
     */
    fun cleanupSession(recordingSession: RecordingSession) {

        // Runs first, so the task in `deleteSession` sees the session before its files go.
        deleteSession(recordingSession, "[SESSION-CLEANUP]")

        val currentFilesDirectory = recordingSession.currentFile

        if (currentFilesDirectory != null && currentFilesDirectory.exists()) {
            val isSettings = File(currentFilesDirectory, "UXCamDebugLog.log")
            // The debug log is kept while debug logging is on; everything else goes
            if (isSettings.exists() && DebugLogSettings.isEnabled()) {
                val currentDirList = currentFilesDirectory.listFiles()
                if (currentDirList != null) {
                    for (file in currentDirList) {
                        // Every entry except the debug log is deleted, including subdirectories,
                        // through `AppContextHolder.delete`.
                        if (file != isSettings) {
                            AppContextHolder.delete(file)
                        }
                    }
                }
                Verbose.debugD(PostExecutionDeletionLog(currentFilesDirectory, 3), Verbose.LogTag.SESSION_UPLOAD)
            } else {
                AppContextHolder.delete(currentFilesDirectory)
                Verbose.debugD(PostExecutionDeletionLog(currentFilesDirectory, 4), Verbose.LogTag.SESSION_UPLOAD)
            }
        } else {
            val primarySettings = recordingSession.primaryFile
            // A deletion is logged only when the file existed and `delete` succeeded. Failures
            // pass silently.
            if (primarySettings != null && primarySettings.exists() && primarySettings.delete()) {
                Verbose.debugD(PostExecutionDeletionLog(primarySettings, 5), Verbose.LogTag.SESSION_UPLOAD)
            }

            val secondarySettings = recordingSession.secondaryFile
            if (secondarySettings != null && secondarySettings.exists() && secondarySettings.delete()) {
                Verbose.debugD(PostExecutionDeletionLog(secondarySettings, 5), Verbose.LogTag.SESSION_UPLOAD)
            }
        }
    }

    override fun trackEvent(trackingEvent: TrackingEvent) {
        try {
            // Only Click, Error and Impression events get the SDK version stamped. Other event
            // types are forwarded unchanged.
            if (trackingEvent is TrackingEvent.Click) {
                trackingEvent.setAuthSdkVersion("PayPalPartnerAuth-1.8.4")
            } else if (trackingEvent is TrackingEvent.Error) {
                trackingEvent.setAuthSdkVersion("PayPalPartnerAuth-1.8.4")
            } else if (trackingEvent is TrackingEvent.Impression) {
                trackingEvent.setAuthSdkVersion("PayPalPartnerAuth-1.8.4")
            }
            // Any exception, from the cast or from the delegate, is swallowed, so tracking never
            // interrupts the caller.
            val session = value as AuthSdkSession
            val client = session.client
            val delegate = client.getTrackingDelegate()
            delegate.trackEvent(trackingEvent)
        } catch (e: Exception) {
        }
    }

    override fun getRawBytes(): ByteArray? {
        return (value as zzu).o
    }

    override fun getCornerPoints(): Array<Point?>? {
        return (value as zzu).e
    }

    override fun getAddress(): Email? {
        val address = (value as zzu).f
        if (address != null) {
            return Email(address.b, address.a, address.c, address.d)
        }
        return null
    }

    /**
     * Kind 0 ignores errors. For other kinds, a TimeoutException fails the stored future, while
     * any other error completes it with an empty list.
     */
    override fun onError(e: Throwable) {
        when (this.kind) {
            0 -> {}
            else -> {
                val isTimeout = e is TimeoutException
                val settings = value as Completer
                if (isTimeout) {
                    settings.setException(e)
                    return
                }
                settings.set(Collections.EMPTY_LIST)
            }
        }
    }

    override fun getGeoPoint(): GeoPoint? {
        val geoPoint = (value as zzu).k
        if (geoPoint != null) {
            // Builds a GeoPoint from the record's `a` and `b` fields, in that order.
            return GeoPoint(geoPoint.a, geoPoint.b)
        }
        return null
    }

    override fun getPhone(): PhoneInfo? {
        val phone = (value as zzu).i
        if (phone != null) {
            // All three phone fields are passed through in record order.
            return PhoneInfo(phone.a, phone.b, phone.c)
        }
        return null
    }
}
