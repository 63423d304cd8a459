/*
 * Implements one handler class that serves many unrelated callback interfaces. The `kind` value
 * fixed at construction picks which branch each override takes. Message-channel handlers always
 * reply with a list: one element on success, or code, message and details on failure. `t` turns
 * replies coming back from Dart into `FlutterApiError` values passed to `KotlinResults.d`. The
 * method-call handler forwards analytics calls to the TikTok Business SDK. The remaining overrides
 * encode events, list stored transport contexts, build a `UserAgentPublisher`, forward a feature
 * flag and map tasks to fixed numbers.
 */
package app.bridge3

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebViewClient
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.EventName
import com.tiktok.appevents.contents.TTCheckoutEvent
import com.tiktok.appevents.contents.TTContentParams
import com.tiktok.appevents.contents.TTContentsEvent
import com.tiktok.appevents.contents.TTContentsEventConstants
import com.tiktok.appevents.contents.TTPurchaseEvent
import com.tiktok.appevents.contents.TTViewContentEvent
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import app.support2.KotlinResults
import app.support2.FlutterAssetPaths
import app.bridge3.FlutterApiError
import app.bridge3.e1_2

// Each instance handles the callbacks selected by kind.
class PluginHandler(val kind: Int) :
    gq.BasicMessageReply,
    gq.BasicMessageHandler,
    gq.FlutterMethodCallHandler,
    Continuation<Any?, Any?>,
    oe.e_2,
    sq.c_2,
    aj.f_2,
    ye.f_2,
    FeatureManager.Callback {

    // The first argument is not used.
    constructor(source: Any?, kind: Int) : this(kind)

    /**
     * The result depends only on the view's current focus; `kind` plays no part here.
     */
    override fun a(view: View): Boolean {
        return view.hasFocus()
    }

    /**
     * Kind 12 encodes an event to bytes and kind 25 lists transport contexts. Every other kind
     * casts the input to a `Cursor` and returns true only when it has at least one row.
     */
    override fun apply_2(input: Any?): Any? {
        when (kind) {
            12 -> {
                val event = input as tj.e_2
                // The encoder writes into an in-memory stream, so the returned array holds
                // whatever was written before any `IOException`, possibly nothing.
                val encoder: kf.j_2 = sj.n.a
                val stream = ByteArrayOutputStream()
                try {
                    encoder.A(event, stream)
                } catch (e: IOException) {
                    // Writing to memory; the error is ignored.
                }
                return stream.toByteArray()
            }
            25 -> {
                // The join with `DISTINCT` returns each transport context that has at least one
                // event row exactly once. Contexts with no events are left out. The argument array
                // is empty because the query has no placeholders.
                val cursor = (input as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val contexts = try {
                    val list = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        // A fresh builder is made per row. Column indices follow the SELECT order:
                        // 1 is backend_name, 2 is priority and 3 is extras. Column 0 (`_id`) is
                        // selected but never read.
                        val builder: kf.j_2 = re.i_2.a()
                        builder.L(cursor.getString(1))
                        builder.d = bf.a_2.b(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // Extras are stored as Base64 text with flag 0 (`Base64.DEFAULT`). A null
                        // column stays null rather than becoming an empty array.
                        builder.c = if (extras == null) null else Base64.decode(extras, 0)
                        list.add(builder.v())
                    }
                    list
                } finally {
                    cursor.close()
                }
                return contexts
            }
            else -> return (input as Cursor).count > 0
        }
    }

    /**
     * Every path ends in exactly one `reply.t` call, because the catch turns any `Throwable` into
     * an error list instead of letting it escape.
     */
    override fun b(message: Any?, reply: v1.q_2) {
        when (kind) {
            6 -> {
                val args = message as List<Any?>
                val client = args[0] as WebViewClient
                val returnValue = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    // Only `e1_2` clients carry the flag. Any other client throws here, and the
                    // catch turns that into the reply `["IllegalStateException", text, cause and
                    // trace]`.
                    if (client !is e1_2) {
                        throw IllegalStateException("This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading.")
                    }
                    client.b = returnValue
                    // The setter returns nothing, so success is a one-element list holding null.
                    listOf(null)
                } catch (e: Throwable) {
                    // A FlutterApiError keeps its own code, message and details. Any other Throwable becomes
                    // class name, text, and cause plus stack trace.
                    if (e is FlutterApiError) {
                        listOf(e.a, e.b, e.c)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.t(wrapped)
            }
            else -> {
                // For every kind other than 6, the first argument must be a `String`. A wrong type
                // throws `ClassCastException` before the try block, so no reply is sent in that
                // case.
                val args = message as List<Any?>
                val value = args[0] as String
                val wrapped: List<Any?> = try {
                    // On success the reply is a one-element list holding whatever
                    // `FlutterAssetPaths.b` returns for the string.
                    listOf(FlutterAssetPaths.b(value))
                } catch (e: Throwable) {
                    if (e is FlutterApiError) {
                        listOf(e.a, e.b, e.c)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.t(wrapped)
            }
        }
    }

    override fun e(container: gb.b): Any? {
        val libraryVersions = container.d(aj.v_2.a(vj.LibraryVersion::class.java))
        // Double-checked initialisation: the static field is read once without a lock, then
        // re-read inside the class lock. The second read matters because another thread may have
        // stored an instance while this one waited, and it keeps concurrent first calls from
        // creating two.
        var registrar = vj.c_2.c
        if (registrar == null) {
            synchronized(vj.c_2::class.java) {
                registrar = vj.c_2.c
                if (registrar == null) {
                    registrar = vj.c_2(0)
                    vj.c_2.c = registrar
                }
            }
        }
        // The publisher receives the container's set of `LibraryVersion` entries together with the
        // shared `vj.c_2` instance.
        return vj.UserAgentPublisher(libraryVersions, registrar)
    }

    /**
     * Kind 28 passes the flag to `InstrumentManager.a`; every other kind passes it to
     * `InstrumentManager.b`.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            28 -> InstrumentManager.a(enabled)
            else -> InstrumentManager.b(enabled)
        }
    }

    override fun onMethodCall(call: gq.FlutterMethodCall, result: gq.FlutterMethodResult) {
        when (kind) {
            8 -> {
                // Kind 8 answers only "getChannelId", with a fixed string. Any other method name
                // goes to `b()`, the not-implemented path.
                if (call.a == "getChannelId") {
                    (result as fo.a_2).a("apkpure")
                } else {
                    (result as fo.a_2).b()
                }
            }
            else -> {
                val method = call.a
                val arguments = call.b
                // Both supported methods reply success with null, or error with a fixed code plus
                // the exception message and null details. Unknown methods take the not-implemented
                // path.
                if (method == "trackEvent") {
                    try {
                        // Missing or wrongly typed arguments do not fail. Event falls back to "",
                        // which reaches the unhandled branch and still replies success, and params
                        // falls back to an empty map.
                        val map = arguments as? Map<*, *>
                        val event = map?.get("event") as? String ?: ""
                        val params = map?.get("params") as? Map<*, *> ?: emptyMap<Any?, Any?>()
                        Log.d("TikTokAnalytics", "event=$event, params=$params")
                        when (event) {
                            "view_plan" -> {
                                // Example: {plan_id: "p1"} with no plan_type gives the description
                                // "View plan: p1", with content category and content type both
                                // "plan".
                                val planId = params["plan_id"] as? String ?: ""
                                val planType = params["plan_type"] as? String ?: "plan"
                                val viewEvent: TTContentsEvent = TTViewContentEvent.newBuilder()
                                    .setDescription("View plan: $planId")
                                    .setContents(
                                        TTContentParams.newBuilder().setContentId(planId)
                                            .setContentCategory(planType).build()
                                    )
                                    .setContentType(planType)
                                    .build()
                                TikTokBusinessSdk.trackTTEvent(viewEvent)
                            }
                            "registration" -> TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION)
                            "search" -> TikTokBusinessSdk.trackTTEvent(EventName.SEARCH)
                            "login_success" -> TikTokBusinessSdk.trackTTEvent(EventName.LOGIN)
                            "first_open" -> TikTokBusinessSdk.trackTTEvent(EventName.LAUNCH_APP)
                            "add_payment_info" -> TikTokBusinessSdk.trackTTEvent(EventName.ADD_PAYMENT_INFO)
                            "checkout_start" -> {
                                // Revenue wins over value. For example, {revenue: 9, value: 5}
                                // gives 9.0. If neither key holds a `Number`, no event is sent but
                                // the call still replies success.
                                val value: Double? = (params["revenue"] as? Number)?.toDouble()
                                    ?: (params["value"] as? Number)?.toDouble()
                                // Uppercasing with `Locale.ROOT` turns "usd" into "USD" whatever
                                // the device locale. The result must match a `Currency` enum name,
                                // or `valueOf` throws `IllegalArgumentException`, which the catch
                                // below reports.
                                val currency = (params["currency"] as? String)?.uppercase(Locale.ROOT) ?: "USD"
                                val planId = params["plan_id"] as? String ?: ""
                                val planType = params["plan_type"] as? String ?: "plan"
                                if (value != null) {
                                    // The single content item is priced at the whole value (as
                                    // `Float`) with quantity 1. For example, value 9.99 gives
                                    // price 9.99f and total 9.99.
                                    val checkoutEvent: TTContentsEvent = TTCheckoutEvent.newBuilder()
                                        .setDescription("Checkout start: $planId")
                                        .setCurrency(TTContentsEventConstants.Currency.valueOf(currency))
                                        .setValue(value)
                                        .setContents(
                                            TTContentParams.newBuilder().setContentId(planId)
                                                .setContentCategory(planType).setPrice(value.toFloat())
                                                .setQuantity(1).build()
                                        )
                                        .setContentType(planType)
                                        .build()
                                    TikTokBusinessSdk.trackTTEvent(checkoutEvent)
                                }
                            }
                            "purchase_success" -> {
                                // Same value, currency and plan derivation as checkout_start, with
                                // the same rule that a missing numeric value skips the event
                                // silently.
                                val value: Double? = (params["revenue"] as? Number)?.toDouble()
                                    ?: (params["value"] as? Number)?.toDouble()
                                val currency = (params["currency"] as? String)?.uppercase(Locale.ROOT) ?: "USD"
                                val planId = params["plan_id"] as? String ?: ""
                                val planType = params["plan_type"] as? String ?: "plan"
                                if (value != null) {
                                    val purchaseEvent: TTContentsEvent = TTPurchaseEvent.newBuilder()
                                        .setDescription("Purchase: $planId")
                                        .setCurrency(TTContentsEventConstants.Currency.valueOf(currency))
                                        .setValue(value)
                                        .setContents(
                                            TTContentParams.newBuilder().setContentId(planId)
                                                .setContentCategory(planType).setPrice(value.toFloat())
                                                .setQuantity(1).build()
                                        )
                                        .setContentType(planType)
                                        .build()
                                    TikTokBusinessSdk.trackTTEvent(purchaseEvent)
                                }
                            }
                            else -> Log.d("TikTokAnalytics", "Unhandled event: $event")
                        }
                        (result as fo.a_2).a(null)
                    } catch (e: Exception) {
                        // Any `Exception` from argument parsing, currency lookup or the SDK ends
                        // up here. Success is replied only after the event call returned, so a
                        // failed call never replies twice.
                        Log.e("TikTokAnalytics", "trackEvent failed", e)
                        (result as fo.a_2).c("TIKTOK_ANALYTICS_ERROR", e.message, null)
                    }
                } else if (method == "identify") {
                    try {
                        val map = arguments as? Map<*, *>
                        // Missing or non-string fields become "". Email is read as nullable and
                        // converted to "" only at the call, so all four SDK arguments are
                        // non-null.
                        val externalId = map?.get("externalId") as? String ?: ""
                        val externalUserName = map?.get("externalUserName") as? String ?: ""
                        val phoneNumber = map?.get("phoneNumber") as? String ?: ""
                        val email = map?.get("email") as? String
                        TikTokBusinessSdk.identify(externalId, externalUserName, phoneNumber, email ?: "")
                        (result as fo.a_2).a(null)
                    } catch (e: Exception) {
                        Log.e("TikTokAnalytics", "identify failed", e)
                        (result as fo.a_2).c("TIKTOK_IDENTIFY_ERROR", e.message, null)
                    }
                } else {
                    (result as fo.a_2).b()
                }
            }
        }
    }

    /**
     * All six branches share the same logic and differ only in the channel name placed in the
     * connection error text.
     */
    override fun t(response: Any?) {
        when (kind) {
            0 -> {
                // A list longer than one element is read as [code, message, details] and reported
                // as a `FlutterApiError`. A list of zero or one element counts as success and
                // reports nothing. A non-list reply means the channel was unreachable and yields
                // "channel-error" with empty details.
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        KotlinResults.d(FlutterApiError(code, errorMessage, details))
                    }
                } else {
                    KotlinResults.d(FlutterApiError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'.", ""))
                }
            }
            1 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        KotlinResults.d(FlutterApiError(code, errorMessage, details))
                    }
                } else {
                    KotlinResults.d(FlutterApiError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest'.", ""))
                }
            }
            2 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        KotlinResults.d(FlutterApiError(code, errorMessage, details))
                    }
                } else {
                    KotlinResults.d(FlutterApiError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission'.", ""))
                }
            }
            3 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        KotlinResults.d(FlutterApiError(code, errorMessage, details))
                    }
                } else {
                    KotlinResults.d(FlutterApiError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError'.", ""))
                }
            }
            4 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        KotlinResults.d(FlutterApiError(code, errorMessage, details))
                    }
                } else {
                    KotlinResults.d(FlutterApiError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged'.", ""))
                }
            }
            else -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        KotlinResults.d(FlutterApiError(code, errorMessage, details))
                    }
                } else {
                    KotlinResults.d(FlutterApiError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory'.", ""))
                }
            }
        }
    }

    /**
     * The task itself is never inspected. Kind 10 always yields 403, and every other kind yields
     * -1.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            10 -> 403
            else -> -1
        }
    }
}
