/*
 * Bundles many unrelated adapters into one class: each instance stores a payload in type and a
 * number in kind, and most methods cast type to the one shape they need, so a method works only on
 * holders built for the matching kind. Secondary constructors and the companion choose the
 * payload, either from kind through initialPayload or from an argument, and two constructors
 * register the new instance as a handler on named message channels. Incoming method calls are
 * split in onMethodCall by kind, 27 for system requests and any other kind for stylus handwriting,
 * with replies sent through the result callback. Other members complete futures, forward response
 * and setup callbacks, hand out scheduler ids from a database under a class-wide lock, and record
 * a pending measurement uri whose timestamp isSyncDue later compares with a configured timeout.
 */
package app.pagination

import access.AccessHelper
import analytics.AnalyticsFactory
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.n0_2
import androidx.work.impl.WorkDatabase
import animation.Frame
import animation.FrameProvider
import bridge.EventTracker
import builders.OptionsBuilder
import channels.CallHandler
import channels.Channel
import channels.Flags
import channels.ImageDataSource
import channels.MethodCall
import channels.Result2
import checks.Checks
import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.ErrorWithResponse
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.a1_2
import com.braintreepayments.api.a3_2
import com.braintreepayments.api.b2
import com.braintreepayments.api.b3_2
import com.braintreepayments.api.d0_2
import com.braintreepayments.api.d3_2
import com.braintreepayments.api.e3_2
import com.braintreepayments.api.f0_2
import com.braintreepayments.api.g0_2
import com.braintreepayments.api.k0_2
import com.braintreepayments.api.l2_2
import com.braintreepayments.api.m2_2
import com.braintreepayments.api.z1
import com.paypal.android.platform.authsdk.authcommon.ChallengeResult
import com.paypal.android.platform.authsdk.authinterface.AuthenticationTokensProvider
import common.InstanceFactory
import common.TextHolder
import compat.CharacteristicsCompat
import compat.HandlerAdapter
import compat.Source
import coordinator.BehaviorParams
import delegate.PlatformDelegate
import engine.EngineMessenger
import fragments.FragmentAware
import fragments.TrackedFragment
import host.HostFragment
import http.Call
import http.Callback
import http.Response
import http.ResponseFuture
import input.ScribePlugin
import io.flutter.plugin.platform.PlatformPlugin
import loading.LoadException
import maps.EmptyMapHolder
import measurement.ConfigFlag
import measurement.ConfigFlags
import measurement.MeasurementHost
import options.FrozenOptions
import options.MutableOptions
import options.OptionsReader
import options.OptionsTarget
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import platformtypes.ClipboardContentFormat
import platformtypes.DeviceOrientation
import platformtypes.HapticFeedbackType
import platformtypes.SoundType
import prefs.StoredValue
import quirks.QuirkStore
import ranges.DefaultRanges
import ranges.ProfilesWrapper
import reflect.ReflectionUtils
import registry.RegistryBuilder
import results.ResultCallback
import schema.Descriptor
import threeds.CardinalSetup
import view.InsetsListener
import view.ViewCompatState
import view.WindowInsetsState
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds a single object whose role depends on [kind].
 */
class RequestHolder(@JvmField var type: Any?, @JvmField val kind: Int) : InstanceFactory, Callback,
    AuthenticationTokensProvider, InsetsListener, b2, com.braintreepayments.api.o, a3_2, OptionsBuilder,
    FrameProvider, FragmentAware, CallHandler
{
    // Leaves the payload null whatever noPayload holds; only kind is recorded.
    constructor(kind: Int, noPayload: Boolean) : this(null, kind)

    // Lets initialPayload pick the payload from kind, so the same kind always starts with the same
    // kind of object.
    constructor(kind: Int) : this(initialPayload(kind), kind)

    // Kind 16: the payload is an unmodifiable view over a HashMap copy of the builder's entries,
    // so entries added to the builder afterwards do not show through.
    constructor(c: RegistryBuilder) : this(
        Collections.unmodifiableMap(
            HashMap(
                c.entries
            )
        ),
        16
    )

    // Kind 26: the keyboard manager that the keyboard channel asks for the pressed keys.
    @JvmField
    var handler: Any? = null

    // Kind 26 with no payload; the instance is wrapped in a handler and registered on the keyboard
    // channel with default flags, so keyboard messages can reach it as soon as the constructor
    // returns.
    constructor(f: ImageDataSource) : this(null, 26) {
        val ch = io.sentry.internal.debugmeta.c_2(this)
        Channel(
            f,
            "flutter/keyboard",
            Flags.DEFAULT
        ).setHandler(ch)
    }

    // Kind 29 with no payload; a HandlerAdapter built with code 25 around this instance is
    // registered on the spellcheck channel with default flags.
    constructor(a: EngineMessenger) : this(null, 29) {
        val ch = HandlerAdapter(this, 25)
        Channel(
            a,
            "flutter/spellcheck",
            Flags.DEFAULT
        ).setHandler(ch)
    }

    // Produces a kind 17 AnalyticsFactory from the payload, which must be MutableOptions, as kind
    // 23 holders start with; the cast lets a null payload through to FrozenOptions.from.
    fun build(): AnalyticsFactory {
        return AnalyticsFactory(FrozenOptions.from(type as MutableOptions?), 17)
    }

    // Calls the stored no-argument Constructor reflectively. Each reflection failure becomes a
    // RuntimeException naming the constructor; for an InvocationTargetException the exception
    // thrown by the constructor body itself becomes the cause, so callers see the real error
    // rather than the wrapper.
    override fun newInstance(): Any? {
        val ctor : Constructor<*> = type as Constructor<*>
        try
        {
            return ctor.newInstance()
        }
        catch (e: InstantiationException)
        {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(ctor) + "' with no args", e)
        }
        catch (e: InvocationTargetException)
        {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(ctor) + "' with no args", e.cause)
        }
        catch (e: IllegalAccessException)
        {
            val accessHelper: AccessHelper = ReflectionUtils.accessHelper
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    @Throws(
        ErrorWithResponse::class, b3_2::class, e3_2::class, l2_2::class, m2_2::class,
        com.braintreepayments.api.n::class, com.braintreepayments.api.p_2::class, z1::class, IOException::class
    )
    // Parsing is delegated to the payload, and two failure types are translated: a p_2 is rethrown
    // as a new p_2 carrying the b value of a 403 ErrorWithResponse built from its message, and a
    // d3_2 becomes an ErrorWithResponse with status 422. Every other exception passes through
    // unchanged.
    override fun e(responseCode: Int, connection: HttpURLConnection): String {
        try {
            val parsed: String = (type as b2).e(responseCode, connection)
            return parsed
        } catch (e: com.braintreepayments.api.p_2) {
            val message = ErrorWithResponse(403, e.message).b
            throw com.braintreepayments.api.p_2(message)
        } catch (e: d3_2) {
            throw ErrorWithResponse(422, e.message)
        }
    }

    // Two-level lookup in the payload map: descriptor selects an inner map and subKey selects the
    // value within it. A missing descriptor and a missing subKey both give null, and a null subKey
    // is used as a key like any other.
    fun getCachedValue(descriptor: Descriptor, subKey: LoadException?): Any? {
        @Suppress("UNCHECKED_CAST")
        val map = (type as ConcurrentHashMap<Any, Any>).get(descriptor) as Map<Any?, Any?>?
        val value: Any? = if (map != null) map[subKey] else null
        if (value == null) {
            return null
        }
        return value
    }

    override fun getOptions(): OptionsReader {
        throw NullPointerException()
    }

    // The id is ignored: every request gets the single stored frame, or null when none was stored.
    override fun get(id: Int): Frame? {
        return type as Frame?
    }

    // Reads the user access token from a completed challenge result held as the payload; any other
    // payload fails the cast.
    override fun getAccessToken(): String {
        return (type as ChallengeResult.Completed).data.userAccessToken
    }

    // No extra headers are supplied; the shared empty map is returned on every call.
    override fun getAuthHeaders(): Map<String, String> {
        @Suppress("UNCHECKED_CAST")
        return EmptyMapHolder.EMPTY as Map<String, String>
    }

    // Reads the id token from the same completed challenge result that getAccessToken uses.
    override fun getIdToken(): String {
        return (type as ChallengeResult.Completed).data.idToken
    }

    // No service metadata is supplied; the same shared empty map as getAuthHeaders is returned.
    override fun getResultServiceMetadata(): Map<String, String> {
        @Suppress("UNCHECKED_CAST")
        return EmptyMapHolder.EMPTY as Map<String, String>
    }

    /**
     * Returns the stored scheduler id if it lies in 0..[maxId] and advances the stored value;
     * otherwise resets the stored value to 1 and returns 0.
     */
    fun nextId(maxId: Int): Int {
        // Locks on the class object rather than the instance, so every holder shares one lock and
        // two concurrent callers cannot read the same stored id.
        synchronized(RequestHolder::class.java) {
            val database = type as WorkDatabase
            // The read and the write of the next value run between c() and f(); i() is reached
            // only when both succeed, and f() runs in finally even when the read or write throws.
            database.c()
            var current = 0
            try {
                val stored: Long? = database.k().g("next_job_scheduler_id")
                current = if (stored != null) stored.toInt() else 0
                // Wraps at Int.MAX_VALUE to 0 instead of overflowing. Example: stored 41 stores
                // 42, stored Int.MAX_VALUE stores 0, and a missing value reads as 0 and stores 1.
                val next = if (current == Int.MAX_VALUE) 0 else current + 1
                database.k().k(StoredValue("next_job_scheduler_id", next.toLong()))
                database.i()
            } finally {
                database.f()
            }
            // The range check uses the value read, not the one stored. Example with maxId 100:
            // stored 7 returns 7 and leaves 8; stored 150 first writes 151, then overwrites it
            // with 1 and returns 0, so the next call returns 1. A negative stored value takes the
            // same reset path.
            if (current >= 0 && current <= maxId) {
                return current
            }
            (type as WorkDatabase).k().k(StoredValue("next_job_scheduler_id", 1L))
            return 0
        }
    }

    // A failed call completes the payload future exceptionally with the given throwable; the call
    // argument is not used.
    override fun onException(exceptionPath: Call?, e: Throwable?) {
        (type as ResponseFuture).completeExceptionally(e)
    }

    // Both outcomes hand the request, the client's text and the stored callback to the client's
    // listener in the same way; only the event name sent afterwards differs, setup-completed when
    // a session id arrived and setup-failed when it is null.
    fun onCardinalSetup(consumerSessionId: String?) {
        val setup = type as CardinalSetup
        if (consumerSessionId != null) {
            val client = setup.client as com.braintreepayments.api.k_2
            val listener = client.d as com.braintreepayments.api.l_2
            val text = (client.b as TextHolder).text
            val callback = setup.callback as d0_2
            listener.a(setup.request as ThreeDSecureRequest, text, callback)
            ((setup.client as com.braintreepayments.api.k_2).c as f0_2).b("three-d-secure.cardinal-sdk.init.setup-completed")
            return
        }
        val client = setup.client as com.braintreepayments.api.k_2
        val listener = client.d as com.braintreepayments.api.l_2
        val text = (client.b as TextHolder).text
        val callback = setup.callback as d0_2
        listener.a(setup.request as ThreeDSecureRequest, text, callback)
        ((setup.client as com.braintreepayments.api.k_2).c as f0_2).b("three-d-secure.cardinal-sdk.init.setup-failed")
    }

    // A finished call completes the payload future with the response, which may be null; the call
    // argument is not used.
    override fun onResult(call: Call?, value: Response?) {
        (type as ResponseFuture).complete(value)
    }

    /**
     * Stores the bundle's entries as query parameters of a uri together with the current time.
     */
    fun savePendingUri(bundle: Bundle, source: String) {
        // Must run on the host's worker: checkWorker and checkThread run before any preference is
        // read or written.
        val host = type as MeasurementHost
        val worker = host.worker
        MeasurementHost.checkWorker(worker)
        worker.checkThread()
        // A restricted host stores nothing and keeps any earlier pending uri.
        if (!host.isRestricted()) {
            val uri: String?
            if (bundle.isEmpty) {
                uri = null
            } else {
                // An empty source becomes the path auto; any other source is used as given.
                // Example: source "" and a bundle with a="1" and b="2" give the relative uri
                // auto?a=1&b=2, with parameters in the bundle's key-set order. Values are read
                // with getString.
                val path = if (source.isEmpty()) "auto" else source
                val builder = Uri.Builder()
                builder.path(path)
                for (key in bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key))
                }
                uri = builder.build().toString()
            }
            // The uri and the timestamp are set together, so isSyncDue measures the age of exactly
            // this saved uri.
            if (!TextUtils.isEmpty(uri)) {
                val preferences = host.preferences
                MeasurementHost.checkPreferences(preferences)
                preferences.pendingUri.set(uri)
                val currentTimeMillis = System.currentTimeMillis()
                preferences.pendingTimestamp.set(currentTimeMillis)
            }
        }
    }

    // True only when a timestamp was saved and more milliseconds have passed since it than the
    // PENDING_URI_TIMEOUT setting. Example: saved at 1000, now 5000, timeout 3000 gives elapsed
    // 4000, which is over 3000, so true; an elapsed time equal to the timeout is still false.
    val isSyncDue: Boolean
        get() {
            if (hasTimestamp()) {
                val host = type as MeasurementHost
                val currentTimeMillis = System.currentTimeMillis()
                val preferences = host.preferences
                MeasurementHost.checkPreferences(preferences)
                val elapsedTime = currentTimeMillis - preferences.pendingTimestamp.get()
                val flag: ConfigFlag = ConfigFlags.PENDING_URI_TIMEOUT
                if (elapsedTime > host.config.getLong(null, flag)) {
                    return true
                }
            }
            return false
        }

    // A stored timestamp of 0 or below counts as none, which is why isSyncDue checks this first.
    fun hasTimestamp(): Boolean {
        val preferences = (type as MeasurementHost).preferences
        MeasurementHost.checkPreferences(preferences)
        return preferences.pendingTimestamp.get() > 0L
    }

    override fun onMethodCall(call: MethodCall, result: Result2) {
        // Kind 27 serves system requests through an EventTracker payload; every other kind is
        // handled as stylus handwriting with an AnalyticsFactory payload.
        when(kind)
        {
            27->
            {
                val eventTracker = type as EventTracker
                // Calls are handled only while the tracker has a target; otherwise no reply is
                // given.
                if (eventTracker.target != null) {
                    try {
                        val arguments = call.arguments
                        when (call.method) {
                            "SystemSound.play" -> {
                                try {
                                    // An unknown sound name throws NoSuchFieldException and is
                                    // answered with an error; only the click sound plays an
                                    // effect, and other known sounds succeed without one.
                                    val soundType = SoundType.fromValue(arguments as String?)
                                    val platformDelegate = (eventTracker.target as PlatformPlugin).b as PlatformDelegate
                                    if (soundType == SoundType.CLICK) {
                                        (platformDelegate.activity as n0_2).window.decorView.playSoundEffect(0)
                                    }
                                    (result as ResultCallback).success(null)
                                } catch (e: NoSuchFieldException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                }
                            }
                            "HapticFeedback.vibrate" -> {
                                try {
                                    // An unknown feedback type is answered with an error before
                                    // the plugin is asked to vibrate.
                                    val feedbackType = HapticFeedbackType.fromValue(arguments as String?)
                                    (eventTracker.target as PlatformPlugin).l(feedbackType)
                                    (result as ResultCallback).success(null)
                                } catch (e: NoSuchFieldException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                }
                            }
                            "SystemChrome.setPreferredOrientations" -> {
                                try {
                                    // Example: entries with ordinals 2 then 0 set bits 2 then 1,
                                    // giving aggregate 3 with first snapshot 2, a conflicting
                                    // pair, so landscape (0) is chosen. Ordinals 0 and 1 give 5,
                                    // user portrait (12); all four ordinals give 15, full user
                                    // (13).
                                    val requestedOrientation = (arguments as JSONArray).let {
                                        // One bit per orientation ordinal; the bits set by the first entry are kept apart.
                                        var aggregateSnapshotDelta = 0
                                        var firstSnapshot = 0
                                        for (i in 0 until it.length()) {
                                            when (DeviceOrientation.fromValue(it.getString(i)).ordinal) {
                                                0 -> aggregateSnapshotDelta =
                                                    aggregateSnapshotDelta or 1

                                                1 -> aggregateSnapshotDelta =
                                                    aggregateSnapshotDelta or 4

                                                2 -> aggregateSnapshotDelta =
                                                    aggregateSnapshotDelta or 2

                                                3 -> aggregateSnapshotDelta =
                                                    aggregateSnapshotDelta or 8
                                            }
                                            // The snapshot is taken from the first entry that sets
                                            // a bit and is not changed by later entries.
                                            if (firstSnapshot == 0) {
                                                firstSnapshot = aggregateSnapshotDelta
                                            }
                                        }
                                        // An empty array sets no bit, so the system is left to
                                        // choose.
                                        if (aggregateSnapshotDelta == 0) {
                                            return@let -1 // SCREEN_ORIENTATION_UNSPECIFIED
                                        }
                                        when (aggregateSnapshotDelta) {
                                            2 -> 0 // SCREEN_ORIENTATION_LANDSCAPE

                                            // Conflicting combinations fall back to the first entry.
                                            3, 6, 7, 9, 12, 13, 14 -> when (firstSnapshot) {
                                                2 -> 0 // SCREEN_ORIENTATION_LANDSCAPE

                                                4 -> 9 // SCREEN_ORIENTATION_REVERSE_PORTRAIT

                                                8 -> 8 // SCREEN_ORIENTATION_REVERSE_LANDSCAPE

                                                else -> 1 // SCREEN_ORIENTATION_PORTRAIT
                                            }

                                            4 -> 9 // SCREEN_ORIENTATION_REVERSE_PORTRAIT

                                            5 -> 12 // SCREEN_ORIENTATION_USER_PORTRAIT

                                            8 -> 8 // SCREEN_ORIENTATION_REVERSE_LANDSCAPE

                                            10 -> 11 // SCREEN_ORIENTATION_USER_LANDSCAPE

                                            11 -> 2 // SCREEN_ORIENTATION_USER

                                            15 -> 13 // SCREEN_ORIENTATION_FULL_USER

                                            else -> 1 // SCREEN_ORIENTATION_PORTRAIT
                                        }
                                    }

                                    (((eventTracker.target as PlatformPlugin).b as PlatformDelegate).activity as n0_2)
                                        .setRequestedOrientation(requestedOrientation)
                                    (result as ResultCallback).success(null)
                                } catch (e: JSONException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                } catch (e: NoSuchFieldException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                }
                            }
                            "SystemChrome.setApplicationSwitcherDescription" -> {
                                try {
                                    val map = arguments as JSONObject
                                    // A non-zero primaryColor has its top byte forced to 0xFF so
                                    // the task color is opaque. Example: 0x336699 becomes
                                    // 0xFF336699, while 0 stays 0.
                                    val label = map.getInt("primaryColor")
                                    val color = if (label != 0) label or (0xFF shl 24) else label
                                    val taskDescription = ActivityManager.TaskDescription(
                                        map.getString("label"),
                                        0,
                                        color
                                    )
                                    (((eventTracker.target as PlatformPlugin).b as PlatformDelegate).activity as n0_2)
                                        .setTaskDescription(taskDescription)
                                    (result as ResultCallback).success(null)
                                } catch (e: JSONException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                }
                            }
                            "SystemChrome.setEnabledSystemUIOverlays" -> {
                                try {
                                    // The overlays are decoded fully before the plugin is called,
                                    // so a bad entry is answered with an error and changes
                                    // nothing.
                                    val systemUiOverlays = EventTracker.decodeOverlays(
                                        eventTracker,
                                        arguments as JSONArray?
                                    )
                                    (eventTracker.target as PlatformPlugin).j(systemUiOverlays)
                                    (result as ResultCallback).success(null)
                                } catch (e: JSONException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                } catch (e: NoSuchFieldException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                }
                            }
                            "SystemChrome.setEnabledSystemUIMode" -> {
                                try {
                                    // An unknown mode string is rejected while decoding, before
                                    // the plugin applies any mode.
                                    val systemUiMode = EventTracker.decodeUiMode(
                                        arguments as String?,
                                        eventTracker
                                    )
                                    (eventTracker.target as PlatformPlugin).k(systemUiMode)
                                    (result as ResultCallback).success(null)
                                } catch (e: JSONException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                } catch (e: NoSuchFieldException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                }
                            }
                            "SystemChrome.setSystemUIChangeListener" -> {
                                val platformDelegate = (eventTracker.target as PlatformPlugin).b as PlatformDelegate
                                val decorView = (platformDelegate.activity as n0_2).window.decorView
                                // Sets the listener on the decor view each time this is called,
                                // replacing any listener set before.
                                decorView.setOnSystemUiVisibilityChangeListener(
                                    io.flutter.plugin.platform.SystemUiVisibilityListener(
                                        platformDelegate,
                                        decorView
                                    )
                                )
                                (result as ResultCallback).success(null)
                            }
                            "SystemChrome.restoreSystemUIOverlays" -> {
                                ((eventTracker.target as PlatformPlugin).b as PlatformDelegate).restoreSystemUiOverlays()
                                (result as ResultCallback).success(null)
                            }
                            "SystemChrome.setSystemUIOverlayStyle" -> {
                                try {
                                    // The style map is decoded before it is applied, so invalid
                                    // input is answered with an error and leaves the current style
                                    // in place.
                                    val systemChromeStyle = EventTracker.decodeOverlayStyle(
                                        eventTracker,
                                        arguments as JSONObject?
                                    )
                                    ((eventTracker.target as PlatformPlugin).b as PlatformDelegate).setSystemChromeStyle(systemChromeStyle)
                                    (result as ResultCallback).success(null)
                                } catch (e: JSONException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                } catch (e: NoSuchFieldException) {
                                    (result as ResultCallback).error("error", e.message, null)
                                }
                            }
                            "SystemNavigator.setFrameworkHandlesBack" -> {
                                // The flag reaches the back callback only when the host fragment
                                // exists and was created with
                                // should_automatically_handle_on_back_pressed set; otherwise it is
                                // ignored, and the call still succeeds.
                                val frameworkHandlesBack = arguments as Boolean
                                val fragment = ((eventTracker.target as PlatformPlugin).b as PlatformDelegate).fragment as HostFragment?
                                if (fragment != null && fragment.arguments!!
                                        .getBoolean("should_automatically_handle_on_back_pressed", false)) {
                                    fragment.backCallback.isEnabled = frameworkHandlesBack
                                }
                                (result as ResultCallback).success(null)
                            }
                            "SystemNavigator.pop" -> {
                                (eventTracker.target as PlatformPlugin).d()
                                (result as ResultCallback).success(null)
                            }
                            "Clipboard.getData" -> {
                                // A null argument asks the plugin with a null format; an unknown
                                // format name is answered with an error and returns at once, so no
                                // second reply follows.
                                val format = arguments as String?
                                var clipboardContentFormat: ClipboardContentFormat? = null
                                if (format != null) {
                                    try {
                                        clipboardContentFormat = ClipboardContentFormat.fromValue(format)
                                    } catch (e: NoSuchFieldException) {
                                        val errorMessage = "No such clipboard content format: $format"
                                        (result as ResultCallback).error("error", errorMessage, null)
                                        clipboardContentFormat = null
                                        return
                                    }
                                }
                                val text = (eventTracker.target as PlatformPlugin).c(clipboardContentFormat)
                                // The reply is an object with a text field when the clipboard
                                // yields text, otherwise null.
                                if (text != null) {
                                    val response = JSONObject()
                                    response.put("text", text)
                                    (result as ResultCallback).success(response)
                                } else {
                                    (result as ResultCallback).success(null)
                                }
                            }
                            "Clipboard.setData" -> {
                                val text = (arguments as JSONObject).getString("text")
                                val clipboard = ((((eventTracker.target as PlatformPlugin).b as PlatformDelegate).activity as n0_2)
                                    .getSystemService("clipboard") as ClipboardManager)
                                // Stores the text as a plain-text clip with a fixed label,
                                // replacing the current primary clip.
                                clipboard.setPrimaryClip(ClipData.newPlainText("text label?", text))
                                (result as ResultCallback).success(null)
                            }
                            "Clipboard.hasStrings" -> {
                                val clipboardManager = ((((eventTracker.target as PlatformPlugin).b as PlatformDelegate).activity as n0_2)
                                    .getSystemService("clipboard") as ClipboardManager)
                                // True only when a primary clip exists and its description matches
                                // any text MIME type; the answer is sent as an object with a value
                                // field.
                                var hasStrings = false
                                if (clipboardManager.hasPrimaryClip()) {
                                    val description = clipboardManager.primaryClipDescription
                                    if (description != null) {
                                        hasStrings = description.hasMimeType("text/*")
                                    }
                                }
                                val response = JSONObject()
                                response.put("value", hasStrings)
                                (result as ResultCallback).success(response)
                            }
                            "Share.invoke" -> {
                                val text = arguments as String?
                                val platformDelegate = (eventTracker.target as PlatformPlugin).b as PlatformDelegate
                                // Sends the text as plain text through the system chooser with no
                                // title; success is replied once startActivity returns.
                                val intent = Intent()
                                intent.setAction("android.intent.action.SEND")
                                intent.setType("text/plain")
                                intent.putExtra("android.intent.extra.TEXT", text)
                                val chooser = Intent.createChooser(intent, null)
                                (platformDelegate.activity as n0_2).startActivity(chooser)
                                (result as ResultCallback).success(null)
                            }
                            else -> (result as ResultCallback).notImplemented()
                        }
                    } catch (e: JSONException) {
                        (result as ResultCallback).error("error", "JSON error: " + e.message, null)
                    }
                }
            }

            else->{
                // Stylus requests are answered only while the factory has a target.
                val scribe = type as AnalyticsFactory
                if (scribe.target != null) {
                    when (call.method) {
                        "Scribe.isFeatureAvailable" -> {
                            try {
                                val plugin = scribe.target as ScribePlugin
                                var isAvailable = false
                                // Below API 34 this answers false instead of an error, unlike the
                                // two methods that follow.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    if ((plugin.inputMethodManager as InputMethodManager).isStylusHandwritingAvailable) {
                                        isAvailable = true
                                    }
                                }
                                (result as ResultCallback).success(isAvailable)
                            } catch (exception: IllegalStateException) {
                                (result as ResultCallback).error(
                                    "error",
                                    exception.message,
                                    null
                                )
                            }
                        }
                        "Scribe.startStylusHandwriting" -> {
                            // Starting handwriting needs API 33, and the view is taken from the
                            // plugin.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                (result as ResultCallback).error(
                                    "error",
                                    "Requires API level 33 or higher.",
                                    null
                                )
                            } else {
                                try {
                                    val plugin = scribe.target as ScribePlugin
                                    (plugin.inputMethodManager as InputMethodManager).startStylusHandwriting(plugin.view as View)
                                    (result as ResultCallback).success(null)
                                } catch (exception: IllegalStateException) {
                                    (result as ResultCallback).error(
                                        "error",
                                        exception.message,
                                        null
                                    )
                                }
                            }
                        }
                        "Scribe.isStylusHandwritingAvailable" -> {
                            // Needs API 34 and answers with an error below it.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                (result as ResultCallback).error(
                                    "error",
                                    "Requires API level 34 or higher.",
                                    null
                                )
                            } else {
                                try {
                                    val isAvailable: Boolean =
                                        ((scribe.target as ScribePlugin).inputMethodManager as InputMethodManager).isStylusHandwritingAvailable
                                    (result as ResultCallback).success(isAvailable)
                                } catch (exception: IllegalStateException) {
                                    (result as ResultCallback).error(
                                        "error",
                                        exception.message,
                                        null
                                    )
                                }
                            }
                        }
                        else -> (result as ResultCallback).notImplemented()
                    }
                }
            }
        }
    }

    // Work is done only when the insets differ from those last stored in the layout's o field, so
    // repeated identical insets come back unchanged without a new layout pass.
    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        var current = insets
        val layout = type as CoordinatorLayout
        if (!Objects.equals(layout.o, current)) {
            layout.o = current
            val topInset = current.topInset()
            // A positive top inset sets p and keeps drawing enabled; with no top inset, drawing is
            // skipped only when the layout also has no background.
            val drawsBackground: Boolean = topInset > 0
            layout.p = drawsBackground
            layout.setWillNotDraw(!drawsBackground && layout.background == null)
            // Children see the insets only if they are not already consumed. Each child that fits
            // system windows and has a behavior may rewrite them in child order, and the loop
            // stops at the first behavior that consumes them; whatever the last behavior returned
            // is this method's result.
            if (!current.impl.isConsumed()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    val viewMap: WeakHashMap<*, *> = ViewCompatState.viewMap
                    if (child.fitsSystemWindows) {
                        val behavior = (child.layoutParams as BehaviorParams).behavior
                        if (behavior != null) {
                            current = behavior.onApplyWindowInsets(layout, child, current)
                            if (current.impl.isConsumed()) {
                                break
                            }
                        }
                    }
                }
            }
            // Layout is requested whenever the insets changed, even when no child behavior took
            // them.
            layout.requestLayout()
        }
        return current
    }

    // Only r0_2 requests are acted on; for those a task built from the activity's client, a token
    // provider wrapping this instance and the activity is passed to the client's executor.
    override fun t(request: Source, event: g0_2) {
        if (request is com.braintreepayments.api.r0_2) {
            val pollable = type as DropInActivity
            val client = pollable.d
            val refreshTokenProvider = com.braintreepayments.api.u_2(this)
            val task = a1_2(client, refreshTokenProvider, pollable, 6)
            val executor = client.a as f0_2
            executor.a(com.braintreepayments.api.t_2(3, executor, task))
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 25 appends the payload fragment to the default text; every other kind uses only
            // the default.
            25 -> super.toString() + "{fragment=" + (type as TrackedFragment?) + "}"
            else -> super.toString()
        }
    }

    // A non-null result is parsed into a nonce and passed on with no error, while a parse failure
    // passes the JSONException instead. With no result the given exception is forwarded, and it
    // may itself be null.
    override fun w(result: JSONObject?, exception: Exception?) {
        val callback = (type as com.braintreepayments.api.q1_2)

        if (result != null) {
            try {
                val payPalAccount = PayPalAccountNonce.a(result)
                callback.a(payPalAccount, null)
            } catch (exception2: JSONException) {
                callback.a(null, exception2)
            }
        } else {
            callback.a(null, exception)
        }
    }

    companion object {
        /**
         * Kind 12 gets a new k0_2, 18 the registered SmallDisplaySizeQuirk or null when the store
         * has none, and 23 fresh MutableOptions; any other kind gets an empty ConcurrentHashMap
         * with initial capacity 16, the shape getCachedValue reads.
         */
        private fun initialPayload(kind: Int): Any?
        {
            when(kind)
            {
                12->
                {
                    return k0_2()
                }
                18->
                {
                    return QuirkStore.quirks
                        .get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
                }
                23->
                {
                    return MutableOptions.create()
                }
                else->
                {
                    return ConcurrentHashMap<Any, Any>(16)
                }
            }
        }

        /**
         * Creates a kind 23 holder, whose payload starts as fresh MutableOptions, passes the
         * target a t_2 built with code 16 from that holder and the target, and returns the same
         * holder.
         */
        @JvmStatic
        fun create(target: OptionsTarget): RequestHolder {
            val er = RequestHolder(kind = 23)
            target.accept(com.braintreepayments.api.t_2(16, er, target))
            return er
        }

        /**
         * Returns a kind 8 holder wrapping the camera's dynamic range profiles on API 33 and above
         * when the camera reports them; below API 33, or when the key is absent, the shared
         * DefaultRanges.INSTANCE is returned.
         */
        @JvmStatic
        fun fromCameraCharacteristics(cameraCharacteristics: CharacteristicsCompat)
                : RequestHolder {
            var dynamicRangesCompat : RequestHolder? = null
            if (Build.VERSION.SDK_INT >= 33) {
                val dynamicRangeProfiles = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (dynamicRangeProfiles != null) {
                    // Repeats the API level check that the enclosing branch already made, so it
                    // always passes here.
                    Checks.require(
                        ("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher."),
                        Build.VERSION.SDK_INT >= 33
                    )
                    dynamicRangesCompat = RequestHolder(ProfilesWrapper(dynamicRangeProfiles), 8)
                }
            }
            if (dynamicRangesCompat == null) {
                return DefaultRanges.INSTANCE
            }
            return dynamicRangesCompat
        }
    }
}
