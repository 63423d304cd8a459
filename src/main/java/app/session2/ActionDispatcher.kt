/*
 * Bundles many unrelated callbacks into one class. Each instance carries an integer kind and two
 * untyped slots, first and second, and every interface method casts those slots to the types its
 * branch expects. The same object can be handed to Play Services tasks, a method channel, a Sentry
 * scope or event pipeline, or a future resolver, and the kind chosen at construction decides which
 * branch runs. The casts are unchecked until a callback fires, so a mismatched kind and slot pair
 * only fails as a ClassCastException at that moment. Apart from the three constructor values the
 * class holds no state.
 */
package app.session2

import actions.IndexedAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import callback.ResultCallback
import channel.MethodCall
import channel.MethodCallHandler
import channel.MethodChannel
import channel.Result
import com.solbetec.mobile.MainActivity
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.internal.auth.ScreenshotContentObserver
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.uxcam.screenaction.log.LogMessage
import events.Event
import events.EventHandler
import graphics.RendererConfig
import io.sentry.a4_2
import io.sentry.android.core.internal.gestures.f_2
import io.sentry.flutter.SentryFlutterPlugin
import io.sentry.i1_2
import io.sentry.j2_2
import io.sentry.k2_2
import io.sentry.k3_2
import io.sentry.l2_2
import io.sentry.protocol.t_2
import io.sentry.t0_2
import io.sentry.vendor.gson.stream.a_2
import messaging.IntentDispatcher
import messaging.PendingRequests
import plugin.PluginCallback
import plugin.TaskPlugin
import render.RenderProcessor
import app.bridge4.MainTaskRunner
import tracing.BuiltEvent
import v4.FutureCompleter
import v4.FutureResolver
import java.io.File
import java.math.BigDecimal
import java.util.Collections
import java.util.Currency

/**
 * kind selects the branch in each callback, and first and second are read by position, so their
 * meaning changes with kind. For example, kind 1 expects a File in first and a Throwable in
 * second, while kind 23 reads only second, as a ResultCallback.
 */
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : LogMessage, j2_2, l2_2,
    MethodCallHandler, EventHandler, OnCompleteListener<Any?>, Continuation<Any?, Any?>,
    FutureResolver, io.sentry.c1_2 {

    /**
     * Stores the file in first and the error in second, the reverse of the parameter order,
     * because that is the order build's kind 1 branch reads.
     */
    constructor(error: Throwable, file: File) : this(1, file, error)

    /**
     * Stores the processor and config in the slots that resolve casts back, with first as the
     * RenderProcessor and second as the RendererConfig.
     */
    constructor(request: RenderProcessor, config: RendererConfig) : this(29, request, config) {
        val map = Collections.EMPTY_MAP
    }

    /**
     * Runs as a task continuation whether or not the task succeeded. It removes the pending id and
     * returns the same task unchanged, so the continued task's result is the Task object itself.
     */
    override fun then(task: Task<Any?>): Any? {
        val request = first as PendingRequests
        val id = second as String
        // Locks on the PendingRequests object itself, so other code that changes requests must
        // hold the same monitor for this removal not to interleave with it.
        synchronized(request) {
            request.requests.remove(id)
        }
        return task
    }

    /**
     * Builds the log text only when asked, from the two slots. Kinds 0, 1 and 2 have fixed
     * layouts, and any other kind falls to the offline-session message.
     */
    override fun build(): String {
        return when (kind) {
            0 -> {
                val name = (first as File).name
                // encrypted.length() is read when the message is built, so it reports the size at
                // that time, and 0 if the file does not exist.
                val encrypted = second as File
                "[VIDEO-RECOVERY] Encrypted raw video: " + name + " \u2192 " + encrypted.name + " size=" +
                    encrypted.length()
            }
            1 -> {
                (second as Throwable).message + "[VIDEO-RECOVERY] Failed to encrypt video: " + (first as File).name
            }
            2 -> {
                (first as Throwable).message +
                    "[CRASH-RECOVERY] Failed to encrypt recovered video for session: " + (second as String)
            }
            else -> {
                // For any kind other than 0, 1 or 2, first must be a String session id and second
                // an Exception, or the cast throws.
                val localSessionId = first as String
                val e = second as Exception
                "[OFFLINE-SESSION] Failed to create offline session state: $localSessionId$e"
            }
        }
    }

    /**
     * Hands the completer on to MainTaskRunner through runSafely and does not complete it itself.
     * The returned string is what resolve gives back immediately.
     */
    override fun resolve(completer: FutureCompleter): Any? {
        val request = first as RenderProcessor
        val map = Collections.EMPTY_MAP
        val config = second as RendererConfig
        request.runSafely(MainTaskRunner(request, config, completer), IndexedAction(20))
        return "Init GlRenderer"
    }

    /**
     * Branches on kind when a task completes. Kinds 12 to 21 differ only in which TaskPlugin
     * forwarder they use, kind 23 replies to a ResultCallback, and every other kind dispatches an
     * intent.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            12 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardResult(task, continuation)
            }
            13 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardResult(task, continuation)
            }
            // Kinds 14 and 17 use forwardCompletion; the other kinds in this range use
            // forwardResult.
            14 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardCompletion(task, continuation)
            }
            15 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardResult(task, continuation)
            }
            16 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardResult(task, continuation)
            }
            17 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardCompletion(task, continuation)
            }
            18 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardResult(task, continuation)
            }
            19 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardResult(task, continuation)
            }
            20 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardResult(task, continuation)
            }
            21 -> {
                val continuation = second as PluginCallback
                TaskPlugin.forwardResult(task, continuation)
            }
            23 -> {
                val continuation = second as ResultCallback
                // A successful task sends its result and returns early, so error is never sent as
                // well.
                if (task.isSuccessful) {
                    continuation.success(task.result)
                    return
                }
                val exception = task.exception
                val errorMessage = exception?.message
                // On failure the error code is always "firebase_messaging". The details map starts
                // from the "code"/"unknown" pair and then gets a message entry.
                continuation.error(
                    "firebase_messaging",
                    errorMessage,
                    com.lanlatia.android.view.composables.a_2.r(
                        "code",
                        "unknown",
                    ).apply {
                        // exception.message may itself be null, in which case a null message is
                        // stored. Only a missing exception leads to the fixed fallback text.
                        if (exception != null) {
                            put(
                                "message",
                                exception.message,
                            )
                        } else {
                            put(
                                "message",
                                "An unknown error has occurred.",
                            )
                        }
                    }
                )
            }
            else -> {
                // Any kind not listed above, such as 22, lands here. The intent in second is
                // dispatched whenever the task completes, without checking task.isSuccessful.
                val request = first as IntentDispatcher
                val callback = second as Intent
                request.dispatch(callback)
            }
        }
    }

    /**
     * Kind 24 serves screenshot-listening calls, with first as the activity and second as the
     * channel. Every other kind serves analytics calls, with first as AppEventsLogger and second
     * as the activity.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (kind) {
            24 -> {
                val ZERO = MainActivity.ZERO
                val method = first as MainActivity
                when (call.method) {
                    "startListening" -> {
                        // Keeps the channel on the activity, then calls stopScreenshotObserver
                        // before a new observer is created. A second startListening call therefore
                        // goes through the stop path before registering again.
                        method.messageChannel = second as MethodChannel
                        method.stopScreenshotObserver()
                        val handler = Handler(Looper.getMainLooper())
                        method.screenshotObserver = ScreenshotContentObserver(method, handler, 4)
                        // Passing true also notifies for descendant URIs, so changes to individual
                        // image entries under the external images collection reach the observer.
                        method.contentResolver.registerContentObserver(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            true,
                            method.screenshotObserver!!,
                        )
                        Log.d("MainActivity", "✅ Android 截图检测已启动")
                        // Both start and stop reply with null; unknown method names get
                        // notImplemented.
                        result.success(null)
                    }
                    "stopListening" -> {
                        method.stopScreenshotObserver()
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }

            else -> {
                val context: Context = second as MainActivity
                val ZERO = MainActivity.ZERO
                if (call.method == "trackEvent") {
                    try {
                        // Missing or non-map arguments give an empty event name and empty params
                        // rather than throwing.
                        val args = call.arguments as? Map<String, Any>
                        val eventType = args?.get("event") as? String ?: ""
                        val params = args?.get("params") as? Map<String, Any> ?: emptyMap()

                        val bundle = Bundle()
                        // Only String, Number and Boolean values are copied. Every Number becomes
                        // a double, so an int 3 is stored as 3.0, and nested maps, lists and nulls
                        // are dropped.
                        for ((key, value) in params) {
                            when (value) {
                                is String -> bundle.putString(key, value)
                                is Number -> bundle.putDouble(key, value.toDouble())
                                is Boolean -> bundle.putBoolean(key, value)
                            }
                        }

                        // revenue takes precedence over value: params {"revenue": 5, "value": 9}
                        // give 5.0. If neither is a Number, value is null and the overloads
                        // without a value are used.
                        val value = (params["revenue"] as? Number)?.toDouble()
                            ?: (params["value"] as? Number)?.toDouble()

                        val logger = first as AppEventsLogger
                        when (eventType) {
                            "login_success" -> {
                                logger.logEvent("CompletedRegistration", bundle)
                            }
                            "first_open" -> {
                                // first_open ignores bundle and value. It only activates the app,
                                // and only when the application context is an Application.
                                val app = context.applicationContext as? android.app.Application
                                if (app != null) {
                                    AppEventsLogger.activateApp(app)
                                }
                            }
                            "view_plan" -> {
                                logger.logEvent("ViewContent", bundle)
                            }
                            "checkout_start" -> {
                                if (value != null) {
                                    logger.logEvent("InitiateCheckout", value, bundle)
                                } else {
                                    logger.logEvent("InitiateCheckout", bundle)
                                }
                            }
                            "purchase_success" -> {
                                if (value != null) {
                                    // The currency code defaults to USD and is uppercased, so
                                    // "eur" becomes EUR. An unrecognized code makes
                                    // Currency.getInstance throw, which the catch below turns into
                                    // META_ANALYTICS_ERROR.
                                    val currencyCode = (params["currency"] as? String)?.uppercase() ?: "USD"
                                    val currency = Currency.getInstance(currencyCode)
                                    // BigDecimal(double) keeps the exact binary expansion, so 9.99
                                    // becomes a long decimal close to, but not equal to, 9.99.
                                    logger.logPurchase(BigDecimal(value), currency, bundle)
                                } else {
                                    logger.logEvent("Purchase", bundle)
                                }
                            }
                            "subscription_start", "subscription_renew" -> {
                                // Start and renew both log the same Subscribe event, so the two
                                // cannot be told apart by event name.
                                if (value != null) {
                                    logger.logEvent("Subscribe", value, bundle)
                                } else {
                                    logger.logEvent("Subscribe", bundle)
                                }
                            }
                            else -> {
                                // Unmapped event names are logged as given, with the value when
                                // one was found.
                                if (value != null) {
                                    logger.logEvent(eventType, value, bundle)
                                } else {
                                    logger.logEvent(eventType, bundle)
                                }
                            }
                        }

                        result.success(null)
                    } catch (e: Exception) {
                        // Any exception, including a failed cast or currency lookup, is logged and
                        // reported back as META_ANALYTICS_ERROR instead of propagating.
                        Log.e("MetaAnalytics", "trackEvent failed", e)
                        result.error("META_ANALYTICS_ERROR", e.message, null)
                    }
                } else if (call.method == "identify") {
                    try {
                        val args = call.arguments as? Map<String, Any>
                        // Absent or non-String fields become "", so each field only counts as
                        // present when it is a non-empty string.
                        val email = args?.get("email") as? String ?: ""
                        val userId = args?.get("externalUserName") as? String ?: ""
                        val phone = args?.get("phoneNumber") as? String ?: ""

                        // setUserData runs only when at least one of the three fields is
                        // non-empty. The user id is passed as the second positional argument and
                        // every other slot as null.
                        if (email.isNotEmpty() || userId.isNotEmpty() || phone.isNotEmpty()) {
                            AppEventsLogger.setUserData(
                                email, userId, null, phone,
                                null, null, null, null, null, null
                            )
                        }

                        result.success(null)
                    } catch (e: Exception) {
                        Log.e("MetaAnalytics", "identify failed", e)
                        result.error("META_IDENTIFY_ERROR", e.message, null)
                    }
                } else {
                    result.notImplemented()
                }
            }
        }
    }

    override fun handle(event: Event) {
        val e = first as SentryRrwebEvent
        (second as EventHandler).handle(e)
    }

    /**
     * For kind 7, second is bound to the scope under the scope.m lock. Every other kind hands the
     * scope to SentryFlutterPlugin.a together with the String in first and the Result in second.
     */
    override fun b(scope: k2_2) {
        when (kind) {
            7 -> {
                val dm = first as f_2
                val sc = second as t0_2
                // The null check and the call to scope.d happen under one lock, so two callers of
                // this branch cannot both see scope.a as null and both call d.
                synchronized(scope.m) {
                    if (scope.a == null) {
                        scope.d(sc)
                    } else {
                        // When scope.a is already set, the scope is left unchanged and only a
                        // DEBUG line with sc's name is logged.
                        dm.c.getLogger()
                            .m(
                                k3_2.DEBUG,
                                "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                                sc.getName(),
                            )
                    }
                }
            }
            else -> {
                SentryFlutterPlugin.a(first as String, second as Result, scope)
            }
        }
    }

    /**
     * Writes sentry-* entries into the event's headers. If the event has none, a headers object is
     * first created from the logger in first and attached.
     */
    override fun a(e: BuiltEvent) {
        val db = first as a4_2
        var h4 = e.headers as h4_2?
        if (h4 == null) {
            h4 = h4_2(db.getLogger())
            e.headers = h4
        }
        // The b_3 flag gates the writes and is cleared at the end, so the entries are written once
        // per headers object and later calls leave them untouched.
        if (h4.b_3) {
            val sc = second as k2_2
            val traceId = sc.q.b_3 as t_2
            val replayId = sc.r
            h4.v("sentry-trace_id", traceId.toString())
            h4.v("sentry-public_key", db.retrieveParsedDsn().b)
            h4.v("sentry-release", db.getRelease())
            h4.v("sentry-environment", db.getEnvironment())
            // The replay id is written only when it differs from t_2.b.
            if (!t_2.b.equals(replayId)) {
                h4.v("sentry-replay_id", replayId.toString())
            }
            val segment = sc.b
            h4.v("sentry-user_segment", segment?.let { h4_2.r(it) })

            // Transaction, sample rate and sampled are explicitly set to null here rather than
            // left out.
            h4.v("sentry-transaction", null)
            h4.v("sentry-sample_rate", null)
            h4.v("sentry-sampled", null)
            h4.b_3 = false
        }
    }

    /**
     * Tries D, then B, then G on the same a_2 object, each only if the one before threw. An
     * exception from G propagates to the caller, and a failed cast of b_3 fails all three attempts
     * the same way.
     */
    override fun d(): Any? {
        val text = second as i1_2
        return try {
            (text.b_3 as a_2).D()
        } catch (e: Exception) {
            try {
                (text.b_3 as a_2).B()
            } catch (e1: Exception) {
                (text.b_3 as a_2).G()
            }
        }
    }
}
