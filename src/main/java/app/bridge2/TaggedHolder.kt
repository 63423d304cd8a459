/*
 * Keeps the state for many unrelated roles in one class: four untyped slots (primary, secondary,
 * tertiary, quaternary) and an integer kind, all filled by whichever constructor built the
 * instance. Each method casts the slots to the types its role needs, so a method works only on an
 * instance made by the matching constructor. The roles are: a zip bundle writer, an endpoint
 * configuration that round-trips through JSON, a SharedPreferences wrapper, an EGL window surface,
 * a notice timeout scheduler on the main looper, a message channel, an auth challenge router with
 * a queue of waiting requests, a decay animation calculator, a chain of nested name scopes, a
 * dependency graph ordering and a spannable text builder. It also handles payment configuration
 * callbacks. The companion lazily creates two separate shared instances.
 */
package app.bridge2

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.LocaleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.Surface
import androidx.fragment.app.n0_2
import authresults.AuthSuccess
import authrouting.AuthDefaults
import authrouting.ChallengeHandler
import authrouting.PendingRequest
import callbacks.HandlerCallback
import checks.JsonFields
import checks.Require
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalRequest
import com.braintreepayments.api.VenmoLineItem
import com.braintreepayments.api.VenmoRequest
import com.braintreepayments.api.a1_2
import com.braintreepayments.api.f0_2
import com.braintreepayments.api.g0_2
import com.braintreepayments.api.j0_2
import com.braintreepayments.api.k_2
import com.braintreepayments.api.m_2
import com.braintreepayments.api.q1_2
import com.braintreepayments.api.s0
import com.braintreepayments.api.u0_2
import com.braintreepayments.api.z0_2
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.n
import com.google.android.gms.internal.measurement.t_2
import com.paypal.android.platform.authsdk.authcommon.Challenge
import com.paypal.android.platform.authsdk.authcommon.ChallengeError
import com.paypal.android.platform.authsdk.authcommon.ChallengeResult
import com.paypal.android.platform.authsdk.authinterface.AuthenticationError
import contexts.ContextMath
import decay.DecayConstants
import decay.SplineCurve
import discovery.DiscoveryDoc
import discovery.MissingFieldException
import fling.FlingCalculation
import handlers.IncomingHandlerAdapter
import httpcallbacks.ResponseCallback
import io.flutter.view.o
import mainthread.MainThread
import maps.CompactMap
import messaging.Codec
import messaging.IncomingHandler
import messaging.Messenger
import messaging.ReplyAdapter
import messaging.ReplyCallback
import messaging.setHandler
import messaging.setHandlerOnQueue
import motion.DecayHolder
import notices.NoticeCallback
import notices.NoticeHost
import notices.NoticeRecord
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payflows.PaymentFlow
import paysheets.RequestBuilder
import paysheets.RequestTask
import pools.ListPool
import queues.HandlerQueue
import scopes.Dispatch
import scopes.Scopes
import strings.StringChecks
import tasks.TaskRunner
import vectors.ValueVector
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Only finish and i branch on kind. Every other method casts the slots directly, and a slot
 * holding a different type makes that method throw ClassCastException.
 */
class TaggedHolder : u0_2 {
    /**
     * Fixed at construction. Constructors assign 1, 4, 6, 7, 8, 10, 13 or 14, or pass through the
     * caller's value; i treats 3 as its PayPal branch, and finish treats 9 as its EGL branch.
     */
    val kind: Int

    companion object {
        /**
         * Written only by getInstance, under the companion's lock, and independent of
         * handlerInstance, so both shared objects can exist at once.
         */
        var instance: TaggedHolder? = null
        /**
         * Backing field for sharedInstance, created on first read with kind 12.
         */
        var handlerInstance: TaggedHolder? = null

        /**
         * Adds one entry named by the file's bare name, not its path. ZipOutputStream rejects a
         * second entry with the same name, so two files with equal names in different directories
         * cannot both be added. The file is copied into the archive until read returns -1.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeFileEntry(zos: ZipOutputStream, file: File) {
            val entry = ZipEntry(file.name)
            zos.putNextEntry(entry)
            // 16 * 1024 = 16384 bytes per read. A read may return fewer bytes, so only the count
            // actually read is written.
            val buffer = ByteArray(16 * 1024)
            FileInputStream(file).use { fis ->
                var read: Int
                while (fis.read(buffer, 0, buffer.size).also { read = it } != -1) {
                    zos.write(buffer, 0, read)
                }
            }
            // Closing the entry lets the next putNextEntry start a new one. The ZipOutputStream
            // itself stays open for the caller.
            zos.closeEntry()
        }

        /**
         * A nested discoveryDoc takes precedence: when that key exists, the top-level endpoint
         * fields are never read. Without it, authorizationEndpoint and tokenEndpoint are required
         * and registrationEndpoint may be absent.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): TaggedHolder {
            Require.notNull(json, "json object cannot be null")
            if (json.has("discoveryDoc")) {
                try {
                    val discoveryDoc = DiscoveryDoc(json.optJSONObject("discoveryDoc"))
                    return TaggedHolder(discoveryDoc)
                } catch (exception: MissingFieldException) {
                    // Rewraps the document's missing-field error as JSONException, so callers
                    // handle one exception type for any malformed input.
                    throw JSONException("Missing required field in discovery doc: " + exception.missingField)
                }
            }
            Require.argument("missing authorizationEndpoint", json.has("authorizationEndpoint"))
            Require.argument("missing tokenEndpoint", json.has("tokenEndpoint"))

            return TaggedHolder(
                JsonFields.getUri("authorizationEndpoint", json),
                JsonFields.getUri("tokenEndpoint", json),
                JsonFields.getUriIfDefined("registrationEndpoint", json)
            )
        }

        /**
         * Returns the same kind-12 holder on every read after the first. It carries a lock object
         * in primary and a main-looper Handler in secondary; pauseTimeout, restoreTimeout,
         * scheduleTimeout and dismiss all rely on these.
         */
        val sharedInstance: TaggedHolder
            get() {
                if (handlerInstance == null) {
                    handlerInstance = TaggedHolder(12)
                }
                return handlerInstance!!
            }

        /**
         * Synchronized, so only one thread builds the singleton. Only the first caller's context
         * and taskRunner are kept, and later arguments are ignored. Each component receives the
         * application context rather than the context that was passed in.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, taskRunner: TaskRunner): TaggedHolder {
            if (instance == null) {
                // The (Int, Boolean) constructor leaves all four slots null, so the components
                // must be assigned before the holder is published to instance.
                val taggedHolder = TaggedHolder(0, false)
                val appContext = context.applicationContext
                taggedHolder.primary = PrimaryComponent(appContext, taskRunner)
                taggedHolder.secondary = SecondaryComponent(appContext, taskRunner)
                taggedHolder.tertiary = TertiaryComponent(appContext, taskRunner)
                taggedHolder.quaternary = QuaternaryComponent(appContext, taskRunner)
                instance = taggedHolder
            }
            return instance!!
        }
    }

    /**
     * The type in each slot depends on the constructor. For example, secondary is a
     * SharedPreferences for kind 13, a Handler for kind 12, a pending-request Queue for kind 1 and
     * a CompactMap adjacency map for the graph layout.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null

    /**
     * Sets only kind and leaves every slot null for the caller to fill.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Slot order differs from parameter order: callback goes to primary, activity to secondary,
     * request to tertiary and client to quaternary. This matches how both branches of i read the
     * slots back.
     */
    constructor(kind: Int, request: Parcelable?, activity: n0_2?, client: Any?, callback: Any?) {
        this.kind = kind
        this.quaternary = client
        this.primary = callback
        this.secondary = activity
        this.tertiary = request
    }

    /**
     * Kind 13. primary keeps the preferences name and quaternary the context, so finish can reopen
     * the same file later. secondary is opened in mode 0, which is private. With a null context,
     * secondary stays null, so getString returns an empty string and remove stages nothing.
     */
    constructor(context: Context?, name: String) {
        this.kind = 13
        this.secondary = null
        this.tertiary = null
        this.primary = name
        this.quaternary = context
        if (context != null) {
            this.secondary = context.getSharedPreferences(name, 0)
        }
    }

    /**
     * Kind 10. writeBundle always archives the js and manifest files, and archives the asset file
     * only when it is non-null. The output path is bundle.zip inside directory.
     */
    constructor(directory: File, jsFile: File, assetFile: File?, manifestFile: File) {
        this.kind = 10
        this.primary = jsFile
        this.secondary = assetFile
        this.tertiary = manifestFile
        this.quaternary = File(directory, "bundle.zip")
    }

    /**
     * Kind 6 scope. tertiary holds this scope's own names. Any key present in quaternary blocks
     * declare and assign from writing that name. primary is the enclosing scope, or null at the
     * root, and secondary is the evaluator shared down the chain.
     */
    constructor(parent: TaggedHolder?, evaluator: t_2) {
        this.kind = 6
        this.tertiary = HashMap<Any, Any>()
        this.quaternary = HashMap<Any, Any>()
        this.primary = parent
        this.secondary = evaluator
    }

    constructor(request: PayPalRequest) {
        this.kind = 4
        this.tertiary = request
    }

    /**
     * Kind 14 with quaternary null, meaning no discovery document backs these endpoints, so toJson
     * writes only the endpoint fields.
     */
    constructor(authorizationEndpoint: Uri, tokenEndpoint: Uri, registrationEndpoint: Uri?) {
        this.kind = 14
        this.primary = authorizationEndpoint
        this.secondary = tokenEndpoint
        this.tertiary = registrationEndpoint
        this.quaternary = null
    }

    /**
     * The casts allow null, so an endpoint missing from the document leaves its slot null. The
     * whole document is kept in quaternary so that toJson can write it back.
     */
    constructor(discoveryDoc: DiscoveryDoc) {
        this.kind = 14
        this.quaternary = discoveryDoc
        this.primary = discoveryDoc.get(DiscoveryDoc.AUTHORIZATION_ENDPOINT) as Uri?
        this.secondary = discoveryDoc.get(DiscoveryDoc.TOKEN_ENDPOINT) as Uri?
        this.tertiary = discoveryDoc.get(DiscoveryDoc.REGISTRATION_ENDPOINT) as Uri?
    }

    /**
     * Kind 1 router. primary is the challenge handler, secondary the FIFO queue of waiting
     * requests, tertiary the log tag, and quaternary a coroutine scope built from a fresh job and
     * the main-thread dispatcher.
     */
    constructor(router: ChallengeHandler) {
        kind = 1
        LinkedList<Any?>()
        val pendingRequestList: Queue<PendingRequest> = LinkedList<PendingRequest>()
        this.primary = router
        this.secondary = pendingRequestList
        this.tertiary = "AuthChallengeRouter"
        val job = Scopes.newJob()
        val dispatcher = Dispatch.standard
        this.quaternary = Scopes.newScope(ContextMath.combine(job, MainThread.dispatcher))
    }

    /**
     * Kind 7. tertiary and quaternary start null; velocityAt and targetValue allocate them on
     * first use.
     */
    constructor(decayHolder: DecayHolder) {
        this.kind = 7
        this.primary = decayHolder
    }

    /**
     * Kind 12 gets a lock object and a main-looper Handler whose callback is HandlerCallback(this,
     * 1). Every other kind gets graph structures: a ListPool of 10, a CompactMap that visit reads
     * as adjacency lists, an ArrayList and a HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind

        when (kind) {
            12 -> {
                primary = Any()
                secondary = Handler(Looper.getMainLooper(), HandlerCallback(this, 1))
            }
            else -> {
                primary = ListPool<Any?>(10)
                secondary = CompactMap<Any?, Any?>(0)
                tertiary = ArrayList<Any>()
                quaternary = HashSet<Any>()
            }
        }
    }

    /**
     * Kind 8 channel. secondary is the channel name used by both send and setMessageHandler,
     * tertiary encodes outgoing messages, and quaternary decides which registration call is used.
     */
    constructor(messenger: Messenger, name: String, codec: Codec, taskQueue: HandlerQueue?) {
        this.kind = 8
        this.primary = messenger
        this.secondary = name
        this.tertiary = codec
        this.quaternary = taskQueue
    }

    /**
     * Returns the stored value only when it is non-empty. A missing key, an empty stored value, or
     * no open preferences all produce the empty string.
     */
    fun getString(str: String): String {
        val str2 = ""
        val preferences: SharedPreferences? = this.secondary as SharedPreferences?
        if (preferences != null) {
            val string = preferences.getString(str, str2)
            if (!StringChecks.isEmpty(string)) {
                return string!!
            }
        }
        return str2
    }

    /**
     * Writes name.tmp next to bundle.zip and then renames it over the target, so the final name is
     * replaced in one step whenever the rename succeeds. Entries are written in a fixed order: js
     * file, manifest file, then the optional asset file.
     */
    @Throws(IOException::class)
    fun writeBundle() {
        val finalBundleFile = quaternary as File
        val tempFile = File(finalBundleFile.parentFile, finalBundleFile.name + ".tmp")
        FileOutputStream(tempFile).use { fos ->
            val zos = ZipOutputStream(fos)
            try {
                writeFileEntry(zos, (this.primary as File))
                writeFileEntry(zos, (this.tertiary as File))
                if (this.secondary != null) {
                    writeFileEntry(zos, (this.secondary as File))
                }
                zos.flush()
            } catch (th: Throwable) {
                // On any failure, the zip stream is closed and any error from that close is
                // attached as suppressed, so the original exception is the one rethrown; use then
                // closes fos.
                try {
                    zos.close()
                } catch (th3: Throwable) {
                    th.addSuppressed(th3)
                }
                throw th
            }

            try {
                fos.fd.sync()
            } catch (e: Throwable) {
            }
            zos.close()
        }

        // Fall back to copying when the rename fails
        if (!tempFile.renameTo(finalBundleFile)) {
            // The copy overwrites bundle.zip in 16 KiB chunks and flushes before syncing. The temp
            // file is deleted only on this path, because a successful rename has already moved it.
            FileInputStream(tempFile).use { fis ->
                FileOutputStream(finalBundleFile).use { fos2 ->
                    val buffer = ByteArray(16 * 1024)
                    while (true) {
                        val read = fis.read(buffer)
                        if (read != -1) {
                            fos2.write(buffer, 0, read)
                        } else {
                            fos2.flush()
                            break
                        }
                    }
                    try {
                        fos2.fd.sync()
                    } catch (e: Throwable) {
                    }
                }
            }
            // Reached only after the copy completes. If reading or writing throws, the .tmp file
            // is left on disk.
            tempFile.delete()
        }
    }

    /**
     * Reads quaternary as the target Surface, so that slot must be set before this is called.
     * Fills primary with the display, secondary with the context and tertiary with the window
     * surface, in that order, because each step uses the display. Any failing step throws
     * RuntimeException with a message naming the step.
     */
    fun setUpEgl() {
        this.primary = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (this.primary == EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }
        // eglInitialize writes the major version into index 0 and the minor version into index 1
        // of the same array.
        val version = IntArray(2)
        if (EGL14.eglInitialize(this.primary as EGLDisplay, version, 0, version, 1)) {
            val attributeList = intArrayOf(
                12324, 8,
                12323, 8,
                12322, 8,
                12321, 8,
                12352, 4,
                12610, 1,
                EGL14.EGL_NONE
            )
            // Asks for at most one matching config. configs[0] is used for both the context and
            // the surface, so the two are created from the same configuration.
            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            if (EGL14.eglChooseConfig(
                    this.primary as EGLDisplay,
                    attributeList,
                    0,
                    configs,
                    0,
                    configs.size,
                    numConfigs,
                    0
                )
            ) {
                // EGL_NO_CONTEXT as the share argument creates a context that shares objects with
                // no other context.
                this.secondary = EGL14.eglCreateContext(
                    this.primary as EGLDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                    intArrayOf(12440, 2, EGL14.EGL_NONE), 0
                )
                if (this.secondary == null) {
                    throw RuntimeException("null context")
                }
                this.tertiary = EGL14.eglCreateWindowSurface(
                    this.primary as EGLDisplay, configs[0], this.quaternary as Surface?, intArrayOf(
                        EGL14.EGL_NONE
                    ), 0
                )
                if (this.tertiary == null) {
                    throw RuntimeException("surface was null")
                }
                return
            }
            throw RuntimeException("unable to find a suitable EGLConfig")
        }
        throw RuntimeException("unable to initialize EGL14")
    }

    /**
     * Kind 9 tears down in reverse order of creation: unbind, destroy the surface, destroy the
     * context, release the thread, terminate the display, then release the Surface. The slots are
     * reset to the EGL "no" values, so a second call skips all EGL work. Every other kind commits
     * staged preference edits and reopens the preferences by the name in primary.
     */
    fun finish() {
        when (kind) {
            9 -> {
                if (primary != EGL14.EGL_NO_DISPLAY) {
                    EGL14.eglMakeCurrent(
                        primary as EGLDisplay, EGL14.EGL_NO_SURFACE,
                        EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
                    )
                    EGL14.eglDestroySurface(primary as EGLDisplay, tertiary as EGLSurface?)
                    EGL14.eglDestroyContext(primary as EGLDisplay, secondary as EGLContext?)
                    EGL14.eglReleaseThread()
                    EGL14.eglTerminate(primary as EGLDisplay)
                }
                quaternary.let { it as Surface? }?.release()
                primary = EGL14.EGL_NO_DISPLAY
                secondary = EGL14.EGL_NO_CONTEXT
                tertiary = EGL14.EGL_NO_SURFACE
                quaternary = null

            }
            else -> {
                System.currentTimeMillis()

                // The editor in tertiary is the one remove created lazily. commit writes
                // synchronously.
                val editor = tertiary as SharedPreferences.Editor?
                if (editor != null) {
                    editor.commit()
                }
                if (secondary as SharedPreferences? != null) {
                    val controller = quaternary as Context?
                    if (controller != null) {
                        secondary = controller.getSharedPreferences((primary as String?), 0)
                    }
                }
            }
        }
    }

    /**
     * Stages a removal on an editor created on first use and cached in tertiary; nothing is
     * written until finish commits. Null or empty keys and the key "t" are ignored, and without
     * open preferences the call does nothing.
     */
    fun remove(str: String?) {
        var editor2: SharedPreferences.Editor?
        if (StringChecks.isEmpty(str) || str == "t") {
            return
        }
        if (tertiary as SharedPreferences.Editor? == null) {
            val preferences = secondary as SharedPreferences?
            if (preferences != null) {
                editor2 = preferences.edit()
                tertiary = editor2

            }
        }
        editor2 = tertiary as SharedPreferences.Editor?
        if (editor2 != null) {
            editor2.remove(str)
        }
    }

    /**
     * Returns null when primary has no text. Otherwise it applies the per-range items from
     * secondary, then a URL span over the whole text from quaternary, then a locale span over the
     * whole text from tertiary. Each whole-text span is applied only when its string is non-empty.
     */
    fun toSpannable(): SpannableString? {
        if (this.primary as String? == null) {
            return null
        }
        val spannableString = SpannableString(this.primary as String)
        val spans = this.secondary as ArrayList<o>?
        if (spans != null) {
            for (span in spans) {
                // Each item's a and b are passed to setSpan as start and end, with flags 0.
                // Ordinal 0 adds a verbatim TtsSpan. Ordinal 1 casts the item to
                // io.flutter.view.m_2 and reads its d as a language tag. Any other ordinal adds
                // nothing.
                when (span.c.ordinal) {
                    0 -> spannableString.setSpan(
                        TtsSpan.Builder<TtsSpan.Builder<*>>(TtsSpan.TYPE_VERBATIM).build(),
                        span.a,
                        span.b,
                        0
                    )
                    1 -> {
                        val locale = Locale.forLanguageTag((span as io.flutter.view.m_2).d)
                        spannableString.setSpan(LocaleSpan(locale), span.a, span.b, 0)
                    }
                }
            }
        }
        if (quaternary as String? != null) {
            val uRLSpan = (quaternary as String)
            if (uRLSpan.isNotEmpty()) {
                // Spans from 0 to the text length, so the whole string becomes one link.
                spannableString.setSpan(
                    URLSpan(quaternary as String),
                    0,
                    (this.primary as String).length,
                    0
                )
            }
        }
        if (tertiary as String? != null) {
            val uRLSpan = (tertiary as String)
            if (uRLSpan.isNotEmpty()) {
                val locale2 = Locale.forLanguageTag(tertiary as String)
                spannableString.setSpan(LocaleSpan(locale2), 0, (this.primary as String).length, 0)
            }
        }
        return spannableString

    }

    /**
     * Returns false when the record's callback reference has been cleared. Otherwise it cancels
     * any timeout message queued for this record, then posts what 1 to NoticeHost's handler, with
     * the event as arg1 and the callback's owner as obj.
     */
    fun dismiss(record: NoticeRecord, event: Int): Boolean {
        val callback = record.callback.get() as NoticeCallback?
            ?: return false
        (secondary as Handler).removeCallbacksAndMessages(record)
        val handler = NoticeHost.handler
        val obtainMessage = handler.obtainMessage(1, event, 0, callback.owner)
        handler.sendMessage(obtainMessage)

        return true
    }

    /**
     * Receives either a configuration or an error, and kind selects the flow. Kind 3 starts a
     * PayPal checkout; every other kind starts the Venmo payment-context request.
     */
    override fun i(configuration: s0?, e: Exception?) {
        when (this.kind) {
            3 -> {
                val contextInspector = this.secondary as n0_2?
                val payPalClient = this.quaternary as q1_2
                // The value is 0 only for a non-null configuration whose f is true. A null
                // configuration therefore takes the not-enabled path, and the exception e is not
                // forwarded in this branch.
                val paysheetDetails = if (configuration != null && configuration.f) 0 else 1
                val callback = this.primary as z0_2

                if (paysheetDetails != 0) {
                    callback.f(g0_2("PayPal is not enabled. See https://developer.paypal.com/braintree/docs/guides/paypal/overview/android/v4 for more information.", null as Exception?))
                } else {
                    // A j0_2 thrown by q1_2.d logs "paypal.invalid-manifest", reports an error
                    // that includes e2's message, and returns before any request is built.
                    try {
                        q1_2.d(payPalClient, contextInspector)
                    } catch (e2: j0_2) {
                        (payPalClient.b as f0_2).b("paypal.invalid-manifest")
                        callback.f(g0_2("AndroidManifest.xml is incorrectly configured or another app defines the same browser switch url as this app. See https://developer.paypal.com/braintree/docs/guides/client-sdk/setup/android/v4#browser-switch-setup for the correct configuration: " + e2.message, null as Exception?))
                        return
                    }
                    // The checkout request, context and callback are bundled into a PaymentFlow.
                    // That flow is queued on the builder's client inside a RequestTask created
                    // with 4.
                    val request = tertiary as PayPalCheckoutRequest
                    val flow = PaymentFlow(payPalClient, request, contextInspector, callback)
                    val builder = payPalClient.c as RequestBuilder
                    val task = RequestTask(4, request, contextInspector, builder, flow)
                    (builder.client as f0_2).a(task)
                }
            }
            else -> {
                // A null configuration forwards e to the callback and logs the app-switch failure
                // event. Every failure path in this branch logs that same event.
                val b = this.primary as z0_2
                val flow = this.quaternary as PaymentFlow

                if (configuration == null) {
                    b.f(e)
                    (flow.client as f0_2).b("pay-with-venmo.app-switch.failed")
                } else {
                    var result: String? = null
                    // The checks run in order and the first failure picks the message. The
                    // installed check runs only when configuration.j is true.
                    if (!configuration.j) {
                        result = "Venmo is not enabled"
                    } else if (!(flow.inspector as k_2).f(this.secondary as n0_2?)) {
                        result = "Venmo is not installed"
                    }

                    if (result != null) {
                        b.f(m_2(result, null as Exception?))
                        (flow.client as f0_2).b("pay-with-venmo.app-switch.failed")
                    } else {
                        val venmoRequest = tertiary as VenmoRequest
                        // d and e are the flags written below as collectCustomerShippingAddress
                        // and collectCustomerBillingAddress. If either is set while
                        // configuration.z is false, the flow fails before any JSON is built.
                        if ((venmoRequest.d || venmoRequest.e) && !configuration.z) {
                            b.f(g0_2("Cannot collect customer data when ECD is disabled. Enable this feature in the Control Panel to collect this data.", null as Exception?))
                            (flow.client as f0_2).b("pay-with-venmo.app-switch.failed")
                        } else {
                            // The request's b is used as merchantProfileId when it is non-empty;
                            // otherwise configuration.y is used.
                            var profileId = venmoRequest.b
                            if (TextUtils.isEmpty(profileId)) {
                                profileId = configuration.y
                            }
                            val api = flow.api as com.braintreepayments.api.n0_2
                            // resultCallback receives the early JSON error through g, and later
                            // the HTTP response through the ResponseCallback wrapper.
                            val resultCallback = k_2(this, configuration, profileId, 11)
                            val accessTokenJsonObjectBody = JSONObject()
                            var isErrorReported = false
                            try {
                                // The request body has two keys, query and variables, where
                                // variables is {"input": {...}} assembled field by field below.
                                val accessTokenQuery =
                                    "mutation CreateVenmoPaymentContext(\$input: CreateVenmoPaymentContextInput!) { createVenmoPaymentContext(input: \$input) { venmoPaymentContext { id } } }"
                                accessTokenJsonObjectBody.put("query", accessTokenQuery)

                                val variablesJsonObject = JSONObject()
                                // An l of 1 gives SINGLE_USE and 2 gives MULTI_USE. Any other
                                // value puts null, and JSONObject.put with null removes the key,
                                // so paymentMethodUsage is then omitted.
                                val paymentMethodUsage = when (venmoRequest.l) {
                                    1 -> "SINGLE_USE"
                                    2 -> "MULTI_USE"
                                    else -> null
                                }
                                variablesJsonObject.put("paymentMethodUsage", paymentMethodUsage)
                                variablesJsonObject.put("merchantProfileId", profileId)
                                variablesJsonObject.put("customerClient", "MOBILE_APP")
                                variablesJsonObject.put("intent", "CONTINUE")
                                val paysheetDetailsJsonObject = JSONObject()
                                // The booleans are stored as strings, so true is sent as "true"
                                // rather than as a JSON boolean.
                                paysheetDetailsJsonObject.put("collectCustomerShippingAddress", venmoRequest.d.toString())
                                paysheetDetailsJsonObject.put("collectCustomerBillingAddress", venmoRequest.e.toString())

                                val transactionDetailsJsonObject = JSONObject()
                                transactionDetailsJsonObject.put("subTotalAmount", venmoRequest.g)
                                transactionDetailsJsonObject.put("discountAmount", venmoRequest.h)
                                transactionDetailsJsonObject.put("taxAmount", venmoRequest.i)
                                transactionDetailsJsonObject.put("shippingAmount", venmoRequest.j)
                                transactionDetailsJsonObject.put("totalAmount", venmoRequest.f)

                                if (!venmoRequest.k.isEmpty()) {
                                    val lineItemJsonList = JSONArray()
                                    for (lineItem in venmoRequest.k as ArrayList<VenmoLineItem>) {
                                        // A line item whose g is null or empty is changed to "0"
                                        // on the caller's own object before it is serialized with
                                        // a().
                                        if (lineItem.g == null || lineItem.g == "") {
                                            lineItem.g = "0"
                                        }
                                        lineItemJsonList.put(lineItem.a())
                                    }
                                    transactionDetailsJsonObject.put("lineItems", lineItemJsonList)
                                }
                                // transactionDetails is attached only when at least one field
                                // actually landed in it.
                                if (transactionDetailsJsonObject.length() > 0) {
                                    paysheetDetailsJsonObject.put("transactionDetails", transactionDetailsJsonObject)
                                }
                                variablesJsonObject.put("paysheetDetails", paysheetDetailsJsonObject)
                                // putOpt adds nothing when c is null, so displayName is then
                                // absent.
                                variablesJsonObject.putOpt("displayName", venmoRequest.c)
                                val inputJsonObject = JSONObject()
                                inputJsonObject.put("input", variablesJsonObject)
                                accessTokenJsonObjectBody.put("variables", inputJsonObject)
                            } catch (jsonException: JSONException) {
                                isErrorReported = true
                            }
                            if (isErrorReported) {
                                resultCallback.g(null, g0_2("unexpected error", null as Exception?))
                            }
                            val accessTokenJsonBody = accessTokenJsonObjectBody.toString()
                            val httpResponseCallback = ResponseCallback(resultCallback, 10)
                            val client = api.a
                            // The serialized body is handed to api.a inside an a1_2 together with
                            // the response wrapper.
                            client.a(a1_2(client, httpResponseCallback, accessTokenJsonBody, 1))
                        }
                    }
                }
            }
        }

    }

    /**
     * Drains the queue in FIFO order and gives every waiting request the same result. Completed
     * calls onSuccess. Failure and UnHandled become Auth errors with AuthenticationFailure,
     * Cancelled becomes UserCancelled, and Unsupported and UserSwitchedAccount become
     * NOT_IMPLEMENTED. In the Auth errors, the reason message fills three text fields and an empty
     * string fills the fourth.
     */
    fun completePendingRequests(queue: Queue<PendingRequest>, result: ChallengeResult) {
        tertiary.let {
            Log.d(it as String, "complete all pending requests with result ")
            while (!queue.isEmpty()) {
                // poll returns null only for an empty queue, which the loop condition already
                // excludes. continue simply rechecks that condition.
                val nextRequest = queue.poll() ?: continue
                val requestId: String? = nextRequest.requestId
                it.let { tag ->
                    Log.d(tag, "completed request $requestId with result $result")
                }
                if (result is ChallengeResult.Completed) {
                    nextRequest.listener.onSuccess(AuthSuccess(result, 9))
                    Log.d(tertiary as String, "completed request $requestId with accessToken")
                } else if (result is ChallengeResult.Failed) {
                    val error: ChallengeError = result.error
                    if (error is ChallengeError.Failure) {
                        nextRequest.listener.onError(
                            AuthenticationError.Auth(
                                result.error.reason?.message,
                                result.error.reason?.message,
                                "",
                                result.error.reason?.message,
                                AuthenticationError.AuthError.AuthenticationFailure,
                                AuthDefaults.authInfo
                            )
                        )
                    } else if (result.error is ChallengeError.Cancelled) {
                        nextRequest.listener.onError(
                            AuthenticationError.Auth(
                                result.error.reason?.message,
                                result.error.reason?.message,
                                "",
                                result.error.reason?.message,
                                AuthenticationError.AuthError.UserCancelled,
                                AuthDefaults.authInfo
                            )
                        )
                    } else if (result.error is ChallengeError.Unsupported) {
                        nextRequest.listener.onError(AuthenticationError.NOT_IMPLEMENTED)
                    } else if (result.error is ChallengeError.UserSwitchedAccount) {
                        nextRequest.listener.onError(AuthenticationError.NOT_IMPLEMENTED)
                    }
                } else if (result is ChallengeResult.UnHandled) {
                    nextRequest.listener.onError(
                        AuthenticationError.Auth(
                            result.reason?.message,
                            result.reason?.message,
                            "",
                            result.reason?.message,
                            AuthenticationError.AuthError.AuthenticationFailure,
                            AuthDefaults.authInfo
                        )
                    )
                }
            }
        }
    }

    /**
     * Login, OTP and split-login challenges go to the router, and its result is passed to
     * handleChallengeResult. That method can call back here, so UnHandled and ChangeUser results
     * loop until a terminal result drains the queue. Biometric throws NotImplementedError, and any
     * other challenge is ignored.
     */
    suspend fun routeChallenge(challenge: Challenge) {
        val router = primary as ChallengeHandler
        when (challenge) {
            is Challenge.LoginChallenge -> handleChallengeResult(router.handle(challenge) as ChallengeResult)
            is Challenge.Biometric -> throw NotImplementedError()
            is Challenge.OTPLogin -> handleChallengeResult(router.handle(challenge) as ChallengeResult)
            is Challenge.SplitLogin -> handleChallengeResult(router.handle(challenge) as ChallengeResult)
            else -> {}
        }
    }

    // Depth-first visit that appends each node after its dependencies
    fun visit(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // A node already in result is finished, so a shared dependency is emitted only once. With
        // edges A→B, A→C and B→C, visit(A) yields [C, B, A].
        if (result.contains(node)) {
            return
        }

        // A node still on the current path means a back edge. For A→B→A, this throws when A is
        // reached the second time.
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        // secondary maps each node to the list of nodes it depends on. A node missing from the map
        // is treated as a leaf.
        val neighbors = (this.secondary as CompactMap<Any?, Any?>).get(node) as ArrayList<Any?>?
        if (neighbors != null) {

            for (i1 in neighbors.indices) {
                visit(neighbors[i1], result, visiting)
            }
        }
        // The node leaves the path before it is appended, so later visits find it in result
        // instead of reporting a cycle.
        visiting.remove(node)
        result.add(node)
    }

    /**
     * Allocates the output vector from initialValue's shape on the first call, then reuses it, so
     * each call overwrites the vector returned by the previous one. Each component becomes the
     * start value plus signum(velocity) times the fling distance. A zero velocity gives signum 0,
     * so that component stays at its start value.
     */
    fun targetValue(initialValue: ValueVector, initialVelocity: ValueVector): ValueVector {
        if (this.quaternary as ValueVector? == null) {
            this.quaternary = initialValue.newVector()
        }
        val targetVector = this.quaternary as ValueVector?
            ?: throw UninitializedPropertyAccessException("targetVector")
        // The loop runs over the cached vector's size, so initialValue and initialVelocity need at
        // least that many components.
        val size = targetVector.size()
        for (i in 0 until size) {
            val target = this.quaternary as ValueVector?
                ?: throw UninitializedPropertyAccessException("targetVector")
            val value = initialValue.valueAt(i)
            val velocity = initialVelocity.valueAt(i)
            val calculation = (this.primary as DecayHolder).calculation as FlingCalculation
            val deceleration = calculation.splineDeceleration(velocity)
            val rate = DecayConstants.decelerationRate
            val scale = calculation.friction * calculation.physicalCoefficient
            // The distance is exp(rate / (rate − 1) · deceleration) · friction ·
            // physicalCoefficient, where deceleration comes from the spline for this velocity.
            val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * scale).toFloat()
            target.put(Math.signum(velocity) * distance + value, i)
        }
        return this.quaternary as ValueVector?
            ?: throw UninitializedPropertyAccessException("targetVector")
    }

    /**
     * Caches its output vector in tertiary, in the same way targetValue uses quaternary. Each
     * component is the fling's velocity at the given play time, signed by the fling's initial
     * velocity.
     */
    fun velocityAt(playTimeNanos: Long, initialValue: ValueVector, initialVelocity: ValueVector): ValueVector {
        if (this.tertiary as ValueVector? == null) {
            this.tertiary = initialValue.newVector()
        }
        val velocityVector = this.tertiary as ValueVector?
            ?: throw UninitializedPropertyAccessException("velocityVector")
        val size = velocityVector.size()
        for (i in 0 until size) {
            val target = this.tertiary as ValueVector?
                ?: throw UninitializedPropertyAccessException("velocityVector")
            val velocity = initialVelocity.valueAt(i)
            val holder = this.primary as DecayHolder
            // Integer division truncates, so 16,666,667 ns becomes 16 ms.
            val playTimeMillis = playTimeNanos / 1000000L
            val fling = (holder.calculation as FlingCalculation).flingData(velocity)
            val duration = fling.duration
            // Samples the spline at the elapsed fraction of the fling, for example 150 ms into a
            // 600 ms fling samples at 0.25. A non-positive duration samples at 1.0, and the
            // fraction is not clamped to 1.
            val sample = SplineCurve.sample(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f)
            // The coefficient is scaled by distance / duration, which is per millisecond because
            // duration is in ms. The factor 1000 converts this to units per second.
            target.put(Math.signum(fling.initialVelocity) * sample.velocityCoefficient * fling.distance / duration * 1000.0f, i)
        }
        return this.tertiary as ValueVector?
            ?: throw UninitializedPropertyAccessException("velocityVector")
    }

    /**
     * Completed, and Failed with Failure, Cancelled or Unsupported, all drain the pending queue. A
     * Failed with any other error leaves the queue untouched. UnHandled re-routes its own
     * challenge, and ChangeUser starts a SplitLogin for the given requestId.
     */
    suspend fun handleChallengeResult(result: ChallengeResult) {
        Log.d(tertiary as String, "handleChallengeResult $result")
        if (result is ChallengeResult.Completed) {
            this.completePendingRequests(secondary as Queue<PendingRequest>, result)
        } else if (result is ChallengeResult.Failed) {
            val error: ChallengeError = result.error
            if (error is ChallengeError.Failure) {
                this.completePendingRequests(secondary as Queue<PendingRequest>, result)
            } else if (error is ChallengeError.Cancelled) {
                this.completePendingRequests(secondary as Queue<PendingRequest>, result)
            } else if (error is ChallengeError.Unsupported) {
                this.completePendingRequests(secondary as Queue<PendingRequest>, result)
            }
        } else if (result is ChallengeResult.UnHandled) {
            this.routeChallenge(result.challenge)
        } else if (result is ChallengeResult.ChangeUser) {
            this.routeChallenge(Challenge.SplitLogin(result.requestId))
        }
    }

    /**
     * True only when a record is current in tertiary and its callback is the very object passed
     * in. A null argument is never current.
     */
    fun isCurrent(callback: NoticeCallback?): Boolean {
        val handlerReference = tertiary as NoticeRecord?
        return handlerReference != null && callback != null && handlerReference.callback.get() === callback
    }

    /**
     * Takes the same lock on primary as restoreTimeout, so a pause and a restore cannot
     * interleave. Pausing an already paused record does nothing.
     */
    fun pauseTimeout(callback: NoticeCallback?) {
        synchronized(primary!!) {
            if (isCurrent(callback)) {
                val handlerReference = tertiary as NoticeRecord
                if (!handlerReference.paused) {
                    handlerReference.paused = true
                    (secondary as Handler).removeCallbacksAndMessages(handlerReference)
                }
            }
        }
    }

    /**
     * Only a paused record that is still current is rescheduled. It gets its full duration again,
     * not the time that was left when it was paused.
     */
    fun restoreTimeout(callback: NoticeCallback?) {
        synchronized(primary!!) {
            if (isCurrent(callback)) {
                val handlerReference = tertiary as NoticeRecord
                if (handlerReference.paused) {
                    handlerReference.paused = false
                    scheduleTimeout(handlerReference)
                }
            }
        }
    }

    /**
     * Removes earlier messages for this record first, so at most one timeout is queued per record.
     * The message has what 0 and the record as obj, and removeCallbacksAndMessages(record) later
     * matches on that obj.
     */
    fun scheduleTimeout(record: NoticeRecord) {
        var duration = record.duration
        // -2 queues no timeout at all. -1 becomes 1500 ms, any other value ≤ 0 becomes 2750 ms,
        // and positive values such as 4000 are used unchanged.
        if (duration == -2) {
            return
        }
        if (duration <= 0) {
            duration = if (duration == -1) {
                1500
            } else {
                2750
            }
        }
        val handler = secondary as Handler
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration.toLong())
    }

    /**
     * Encodes through the channel's codec and sends on the channel named in secondary. With no
     * callback, reply stays null, so the messenger is given no reply adapter.
     */
    fun send(message: Any?, callback: ReplyCallback<Any?>?) {
        val messageAsByteBuffer = (tertiary as Codec).encode(message)
        var reply: ReplyAdapter? = null
        if (callback != null) {
            reply = ReplyAdapter(0, this, callback)
        }
        (primary as Messenger).send((secondary as String), messageAsByteBuffer, reply)
    }

    /**
     * With a task queue, the handler is registered to run on that queue; otherwise the plain
     * registration is used. A null handler is passed through as null instead of being wrapped.
     */
    fun setMessageHandler(handler: IncomingHandler?) {
        val channel = secondary as String
        val binaryMessenger = primary as Messenger
        val taskQueue = quaternary as HandlerQueue?
        if (taskQueue != null) {
            binaryMessenger.setHandlerOnQueue(channel, handler?.let { IncomingHandlerAdapter(this, it) }, taskQueue)
        } else {
            binaryMessenger.setHandler(channel, handler?.let { IncomingHandlerAdapter(this, it) })
        }
    }

    /** The same registration under the name the recorder bridge calls. */
    fun setHandler(handler: IncomingHandler?) = setMessageHandler(handler)


    /**
     * Moves the queued record from quaternary into tertiary and posts what 0 with the callback's
     * owner to NoticeHost's handler. If the callback has been cleared, tertiary is reset to null
     * and nothing is shown. No timeout is scheduled here.
     */
    fun showNext() {
        val next = this.quaternary as NoticeRecord?
        if (next != null) {
            this.tertiary = next
            this.quaternary = null
            val callback = next.callback.get() as NoticeCallback?
            if (callback != null) {
                val handler = NoticeHost.handler
                val obtainMessage = handler.obtainMessage(0, callback.owner)
                handler.sendMessage(obtainMessage)
            } else {
                this.tertiary = null
            }
        }
    }

    /**
     * Writes both required endpoints, writes registrationEndpoint only when it is set, and adds
     * the document JSON when one backs this instance. Since fromJson checks discoveryDoc first,
     * reading this output back rebuilds the instance from the document.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        JsonFields.putString("authorizationEndpoint", (primary as Uri).toString(), json)
        JsonFields.putString("tokenEndpoint", (secondary as Uri).toString(), json)
        val tertiary: Uri? = tertiary as Uri?
        if (tertiary != null) {
            JsonFields.putString("registrationEndpoint", tertiary.toString(), json)
        }
        // quaternary is null for instances built from explicit endpoints, so only document-backed
        // instances write discoveryDoc.
        val discoveryDoc: DiscoveryDoc? = quaternary.let { it as DiscoveryDoc? }
        if (discoveryDoc != null) {
            JsonFields.putJson("discoveryDoc", json, discoveryDoc.docJson)
        }
        return json
    }

    /**
     * Delegates to c on the t_2 held in secondary, passing this holder as the first argument.
     */
    fun evaluate(n1: n): n {
        return (secondary as t_2).c(this, n1)
    }

    /**
     * Walks the block's indexes in iterator order and returns the last result. An empty block
     * returns n.b0, and the walk stops at the first result that is an f_2.
     */
    fun evaluateBlock(block: d_2): n {
        var result: n = n.b0
        val iterator = block.i()
        while (iterator.hasNext()) {
            val next = block.k(iterator.next() as Int)
            result = (secondary as t_2).c(this, next)
            if (result is f_2) {
                break
            }
        }
        return result
    }

    /**
     * The child shares this holder's evaluator and starts with empty maps. Names it does not hold
     * are found through this holder via primary.
     */
    fun createChild(): TaggedHolder {
        return TaggedHolder(this, secondary as t_2)
    }

    /**
     * Checks this holder's own map, then recurses up primary; the root returns false for a name
     * nobody defines.
     */
    fun has(name: String): Boolean {
        if ((tertiary as HashMap<String, n?>).containsKey(name)) {
            return true
        }
        return if (primary != null) {
            (primary as TaggedHolder).has(name)
        } else false
    }

    /**
     * Writes locally when the name is already local, when there is no parent, or when no ancestor
     * has the name; otherwise it recurses to the ancestors. For example, with x defined in the
     * root, child.assign("x") updates the root, while child.assign("y") creates y in the child.
     * Names keyed in quaternary are left untouched, and a null value removes the local entry.
     */
    fun assign(name: String, value: n?) {
        if ((tertiary as HashMap<String, n>).containsKey(name) || primary == null || !(primary as TaggedHolder).has(name)) {
            if ((quaternary as HashMap<String, n?>).containsKey(name)) {
                return
            }
            if (value == null) {
                (tertiary as HashMap<String, n?>).remove(name)
            } else {
                tertiary.let { it as HashMap<String, n?> }[name] = value
            }
            return
        }
        (primary as TaggedHolder).assign(name, value)
    }

    /**
     * Always writes into this holder, shadowing any ancestor's entry with the same name, unless
     * the name is keyed in quaternary. A null value removes the local entry.
     */
    fun declare(name: String, value: n?) {
        if ((quaternary as HashMap<*, *>).containsKey(name)) {
            return
        } else {
            if (value == null) {
                (tertiary as HashMap<String, n?>).remove(name)
            } else {
                (tertiary as HashMap<String, n?>)[name] = value
            }
        }
    }

    /**
     * The nearest holder containing the key wins, so a child's declaration shadows its parent's. A
     * name unknown all the way to the root throws IllegalArgumentException. The !! relies on
     * assign and declare removing a name instead of storing null.
     */
    fun lookup(name: String): n {
        if ((tertiary as HashMap<*, *>).containsKey(name)) {
            return (tertiary as HashMap<String, n?>)[name]!!
        }
        return if (primary != null) {
            (primary as TaggedHolder).lookup(name)
        } else throw IllegalArgumentException("$name is not defined")
    }

}
