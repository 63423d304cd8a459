/*
 * Packs many unrelated adapters into one class. The kind value, fixed by whichever constructor
 * ran, decides what the untyped primary and secondary slots hold, and each method casts those
 * slots to the types it expects. Calling a method on an instance built for another kind therefore
 * fails with a ClassCastException. The roles include a share method-call handler that keeps one
 * pending result, an event-sink holder, install-referrer callbacks, a future callback, a two-level
 * serializer cache, a Reed-Solomon encoder with a growing generator cache, a work-tag query and an
 * analytics event enricher. Several callbacks hand their results to the main thread through a
 * Handler on the main looper.
 */
package app.platform

import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowInsetsAnimation

import androidx.work.impl.WorkDatabase_Impl

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.common.api.f_2
import com.paypal.android.platform.authsdk.authcommon.analytics.ITracker
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.utils.toJsonDataId

import dev.fluttercommunity.plus.share.SharePlusPendingIntent

import ui.p_2
import ui.q_2

import g1.m1_2

import gq.FlutterEventSink
import gq.FlutterStreamHandler
import gq.FlutterMethodCallHandler

import i1.k0_2
import i1.o0_2
import i1.s0

import i2.e_2

import io.sentry.b0_2

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

import lb.d_2

import of.k_2

import app.platform.PendingShareListener

import r3.e0_2
import r3.i0_2
import r3.r_2

import app.support2.CameraXLogger
import app.support2.UseCaseTargetNames
import app.support2.KotlinResults
import app.support2.KotlinClassMapping

import u0.j_2

import app.auth.PayPalEventTracker

import yt.KTypeWrapper
import yt.ParametrizedCacheEntry
import yt.ParametrizedSerializerCache

import app.timeline.w_2

import zs.TypeReference

/**
 * Implements every interface its roles need at once. A method only works on an instance whose
 * slots hold the types that method casts to.
 */
class PlatformBridge : FlutterMethodCallHandler, FlutterStreamHandler, InstallReferrerStateListener, p0.c_2<Any?>, ITracker, s0, ParametrizedSerializerCache {
    /**
     * Fixed at construction. Only toString and the kind-only constructor branch on it; the other
     * methods rely on the slot types alone.
     */
    val kind: Int
    // What the two slots hold depends on [kind].
    var primary: Any? = null
    var secondary: Any? = null

    /**
     * Stores the slots as given, with no checks. The casts in the methods decide later whether the
     * values fit.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Handles the share channel. It first makes this call's result the only pending one, then
     * dispatches on the method name to the launcher in primary. Any exception releases the pending
     * slot and is reported as Share failed.
     */
    override fun onMethodCall(call: gq.FlutterMethodCall, result: gq.FlutterMethodResult) {
        val args = call.b
        // Non-map arguments are rejected before any state changes, so an earlier pending result
        // stays untouched.
        if (args !is Map<*, *>) {
            throw IllegalArgumentException("Map arguments expected")
        }
        val manager = secondary as PendingShareListener
        // b being true means no share is in flight, and swapping it to false claims the slot. If b
        // was already false, the earlier result is first passed the unavailable code and then
        // replaced, so only the newest call holds a result. Both branches leave b false.
        if (manager.b.compareAndSet(true, false)) {
            SharePlusPendingIntent.a = ""
            manager.b.set(false)
            manager.a = result as fo.a_2
        } else {
            manager.a?.a("dev.fluttercommunity.plus/share/unavailable")
            SharePlusPendingIntent.a = ""
            manager.b.set(false)
            manager.a = result as fo.a_2
        }
        try {
            when (call.a) {
                "shareFiles" -> {
                    // paths is required. A missing key throws a NullPointerException here, which
                    // the catch below turns into a Share failed error.
                    val paths = call.a<Any>("paths")!! as List<*>
                    val mimeTypes = call.a<Any>("mimeTypes") as List<*>?
                    (primary as gu.ShareLauncher).A(call.a<Any>("text") as String?, call.a<Any>("subject") as String?, paths, mimeTypes)
                }
                "share" -> {
                    val text = call.a<Any>("text") as String
                    val subject = call.a<Any>("subject") as String?
                    (primary as gu.ShareLauncher).z(text, subject)
                    return
                }
                "shareUri" -> {
                    val uriString = call.a<Any>("uri") as String
                    (primary as gu.ShareLauncher).z(uriString, null)
                }
                else -> (result as fo.a_2).b()
            }
        } catch (e: Throwable) {
            // The slot is released (b back to true, result dropped) before the error is reported,
            // so the next call is not treated as overlapping this failed one.
            manager.b.set(true)
            manager.a = null
            val message = e.message
            (result as fo.a_2).c("Share failed", message, e)
        }
    }

    /**
     * Drops the sink stored by f, so later events have nowhere to go until f runs again.
     */
    override fun onCancel() {
        primary = null
    }

    /**
     * The map is delivered later on the main thread, so the caller returns at once from any
     * thread.
     */
    fun sendEvent(map: Map<*, *>?) {
        Handler(Looper.getMainLooper()).post(b0_2(23, this, map))
    }

    /**
     * Pairs with onCancel: the sink lives in primary only between these two calls.
     */
    override fun f(observer: FlutterEventSink) {
        primary = observer
    }

    /**
     * Reports the lost connection to the result held in secondary, on the main thread.
     */
    override fun onInstallReferrerServiceDisconnected() {
        Handler(Looper.getMainLooper()).post(p0.ReferrerServiceLostTask(secondary as fo.a_2?, 7))
    }

    /**
     * The flag is set before the future is cancelled with interruption. primary is cleared
     * afterwards, so a second cancel does nothing.
     */
    fun cancel() {
        val token = primary as t8.a_2?
        if (token != null) {
            (token.b as AtomicBoolean).set(true)
            (token.a as ScheduledFuture<*>).cancel(true)
        }
        primary = null
    }

    /**
     * Forwards the successful value to the callback stored inside the holder in secondary.
     */
    override fun onSuccess(result: Any?) {
        val value = result as u0.k_2
        val callback = (secondary as t8.a_2).a as u0.d_2
        callback.a(value)
    }

    /**
     * A CancellationException on target 2 is reported through CameraXLogger.c without the
     * throwable. Every other failure goes through j with the target name from UseCaseTargetNames
     * and the throwable.
     */
    override fun x(t: Throwable?) {
        val value = primary as j_2
        if (value.f == 2 && t is CancellationException) {
            CameraXLogger.c("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
        } else {
            val target = UseCaseTargetNames.a(value.f)
            CameraXLogger.j("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: $target", t)
        }
    }

    /**
     * Response code 0 is taken as success: the details are read into a map and posted with the
     * client and result. Any other code posts sd.j_2 with 0, and an exception thrown along the way
     * posts it with 1. Each branch posts exactly one task to the main thread.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val result = secondary as fo.a_2?
        val client = primary as InstallReferrerClient?
        try {
            if (responseCode == 0) {
                var map: HashMap<String, Any>? = null
                var response: ReferrerDetails? = null
                try {
                    // A null client throws a NullPointerException here. The inner catch logs it
                    // and leaves response null, so a null map is still posted.
                    response = client!!.installReferrer
                } catch (e2: Exception) {
                    Log.e("MainActivity", "InstallReferrer getInstallReferrer failed", e2)
                }
                if (response != null) {
                    map = hashMapOf()
                    val referrerUrl = response.installReferrer
                    // The referrer key is left out when the URL is null, while both timestamp keys
                    // are always present.
                    if (referrerUrl != null) {
                        map["referrer"] = referrerUrl
                    }
                    map["referrer_click_timestamp_seconds"] = response.referrerClickTimestampSeconds
                    map["install_begin_timestamp_seconds"] = response.installBeginTimestampSeconds
                }
                Handler(Looper.getMainLooper()).post(androidx.fragment.app.c_2(client, result, map, 29))
            } else {
                Handler(Looper.getMainLooper()).post(sd.j_2(client, result, 0))
            }
        } catch (e3: Exception) {
            Log.e("MainActivity", "InstallReferrer onInstallReferrerSetupFinished error", e3)
            Handler(Looper.getMainLooper()).post(sd.j_2(client, result, 1))
        }
    }

    /**
     * Sets up the roles used by a(): the factory that builds serializers, and an empty concurrent
     * map for the first cache level.
     */
    constructor(factory: ss.d_2) {
        kind = 13
        primary = factory
        secondary = ConcurrentHashMap<Any, Any>()
    }

    constructor(context: Context) {
        kind = 5
        secondary = AtomicLong(-1L)
        val options = k_2("mlkit:vision")
        val settings = f_2.c
        val api = qf.b.l
        primary = qf.b(context, null, api, options, settings)
    }

    /**
     * Sets up the roles used by i(), with the q_2 in secondary.
     */
    constructor(c: q_2) {
        kind = 12
        secondary = c
        primary = p_2(c, 1)
    }

    override fun toString(): String {
        // Only kind 2, built from WindowInsetsAnimation.Bounds, prints its slots as lower and
        // upper bounds.
        if (kind != 2) return super.toString()
        return "Bounds{lower=${primary} upper=${secondary}}"
    }

    /**
     * Two-level cache. The first level is keyed by the class id from KotlinClassMapping.e, and the
     * second by the list of wrapped type arguments, so calls for one class with different argument
     * lists share one first-level entry.
     */
    override fun a(classifier: zs.ClassReference, arguments: ArrayList<*>): Any? {
        val cacheMap = this@PlatformBridge.secondary as ConcurrentHashMap<Any, Any>
        val classId = KotlinClassMapping.e(classifier)
        var entry = cacheMap[classId]
        if (entry == null) {
            val created = ParametrizedCacheEntry()
            // If another thread inserted first, putIfAbsent returns its entry, which is used, and
            // created is dropped.
            entry = cacheMap.putIfAbsent(classId, created) ?: created
        }
        val storage = entry as ParametrizedCacheEntry
        val projections = ArrayList<KTypeWrapper>(fs.IterableHelpers.d(arguments, 10))
        for (argument in arguments as ArrayList<TypeReference>) {
            projections.add(KTypeWrapper(argument))
        }
        val results = storage.a as ConcurrentHashMap<Any, Any>
        var cached = results[projections]
        if (cached == null) {
            // The value returned by KotlinResults.d(e) is cached like any other result, so invoke is not
            // called again for the same key.
            val outcome: Any? = try {
                (this@PlatformBridge.primary as ss.d_2).invoke(classifier, arguments) as ut.AnySerializer?
            } catch (e: Throwable) {
                KotlinResults.d(e)
            }
            // Boxing lets a null serializer or a failure value be stored, since ConcurrentHashMap
            // rejects null values.
            val wrapped = es.ResultBox(outcome)
            // Two racing callers may both run invoke, but only the box that wins putIfAbsent is
            // kept and returned to both.
            cached = results.putIfAbsent(projections, wrapped) ?: wrapped
        }
        return (cached as es.ResultBox).a
    }

    /**
     * secondary holds a d_2 for the scanner event channel, with this instance passed to its V.
     */
    constructor(binaryMessenger: gq.FlutterMessenger) {
        kind = 1
        secondary = d_2(binaryMessenger, "dev.steenbakker.mobile_scanner/scanner/event").apply { V(this@PlatformBridge) }
    }

    /**
     * When the q_2 call suspends, the COROUTINE_SUSPENDED marker is passed through unchanged.
     * Otherwise the call's own result is discarded and es.e0_2.a is returned.
     */
    override fun i(source: m1_2, request: o0_2, sink: k0_2): Any? {
        val block = ar.i_2(this, request, null, 4)
        val result = (secondary as q_2).d(source, block, sink)
        val intercepted = js.a_2.COROUTINE_SUSPENDED
        return if (result === intercepted) result else es.e0_2.a
    }

    // Reed-Solomon: fills the last ecBytes entries of toEncode with error-correction codewords.
    fun encode(ecBytes: Int, toEncode: IntArray) {
        // toEncode holds the data followed by ecBytes slots. For example, size 10 with ecBytes 4
        // leaves 6 data entries, and entries 6 to 9 are overwritten.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }

        // Index d of cache holds the generator of degree d. The kind-10 constructor seeds index 0
        // with [1], so the cache is never empty and indexes match degrees.
        val cache = secondary as ArrayList<wk.b>
        val field = primary as wk.a_2

        // Grow the cached generator polynomials up to degree ecBytes
        if (ecBytes >= cache.size) {
            var lastGenerator = j3.ListHelpers.d(cache, 1) as wk.b
            var degree = cache.size
            while (degree <= ecBytes) {
                var factor = intArrayOf(1, field.a[degree - 1 + field.f])
                // Coefficients are kept highest first with no leading zeros, and an all-zero array
                // collapses to [0].
                if (factor[0] == 0) {
                    var first = 1
                    while (first < 2 && factor[first] == 0) {
                        first++
                    }
                    factor = if (first == 2) intArrayOf(0) else factor.copyOfRange(first, 2)
                }
                val lastField = lastGenerator.a
                if (lastField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val lastCoefficients = lastGenerator.b
                // A zero first coefficient marks a zero operand, so lastField.c is taken instead
                // of multiplying.
                if (lastCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = lastField.c
                } else {
                    // Schoolbook multiplication, where lengths add minus one: 3 and 2 coefficients
                    // give 4. Terms landing on the same index are combined with xor.
                    val product = IntArray(lastCoefficients.size + factor.size - 1)
                    for (i in lastCoefficients.indices) {
                        val coefficient = lastCoefficients[i]
                        for (j in factor.indices) {
                            product[i + j] = product[i + j] xor lastField.a(coefficient, factor[j])
                        }
                    }
                    lastGenerator = wk.b(lastField, product)
                }
                cache.add(lastGenerator)
                degree++
            }
        }
        // The divisor has ecBytes + 1 coefficients, so the remainder left over fits in the ecBytes
        // slots.
        val currentDivisor = cache[ecBytes]

        var coeffs = toEncode.copyOfRange(0, dataBytes)

        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }

        // Leading zero data bytes are dropped before dividing. For example, [0, 0, 5, 7] becomes
        // [5, 7], and an all-zero input becomes [0].
        if (dataBytes > 1 && coeffs[0] == 0) {
            var start = 1
            while (start < dataBytes && coeffs[start] == 0) {
                start++
            }
            coeffs = if (start == dataBytes) intArrayOf(0) else coeffs.copyOfRange(start, dataBytes)
        }

        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }

        // The array is ecBytes longer than coeffs, so its trailing entries stay zero and the data
        // is shifted up by ecBytes places.
        val numeratorCoeffs = IntArray(coeffs.size + ecBytes)
        for (index in coeffs.indices) {
            numeratorCoeffs[index] = field.a(coeffs[index], 1)
        }

        var remainder = wk.b(field, numeratorCoeffs)

        if (field != currentDivisor.a) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val denominator = currentDivisor.b
        // A zero first coefficient would make the divisor zero.
        if (denominator[0] == 0) throw IllegalArgumentException("Divide by 0")

        val leading = denominator[denominator.size - 1 - currentDivisor.b()]
        if (leading == 0) {
            throw ArithmeticException()
        }
        val dLog = field.b_3[leading]
        // The inverse of the divisor's leading coefficient is computed once, so each division step
        // multiplies by invDenom instead of dividing.
        val invDenom = field.a[field.d - dLog - 1]

        val zero = field.c
        var quotient = zero

        // Long division runs while remainder.b() is not below currentDivisor.b() and the
        // remainder's first coefficient is nonzero. Each pass scales the divisor by term and
        // combines it into remainder with a, which cancels the remainder's leading term.
        while (remainder.b() >= currentDivisor.b()) {
            val remainderCoeffs = remainder.b
            if (remainderCoeffs[0] == 0) {
                break
            }
            val targetOffset = remainder.b() - currentDivisor.b()
            val curDegree = remainder.b()
            val term = field.a(remainderCoeffs[remainderCoeffs.size - 1 - curDegree], invDenom)

            if (targetOffset < 0) {
                throw IllegalArgumentException()
            }

            val divisorField = currentDivisor.a
            val promotedNew = if (term == 0) {
                divisorField.c
            } else {
                // The length denominator.size + targetOffset leaves targetOffset trailing zeros,
                // lining the scaled divisor up with the remainder's leading term.
                val scaled = IntArray(denominator.size + targetOffset)
                for (i in denominator.indices) {
                    scaled[i] = divisorField.a(denominator[i], term)
                }
                wk.b(divisorField, scaled)
            }

            if (targetOffset < 0) {
                throw IllegalArgumentException()
            }

            val shiftedTerm = if (term == 0) {
                zero
            } else {
                wk.b(field, IntArray(targetOffset + 1).apply { this[0] = term })
            }

            quotient = quotient.a(shiftedTerm)
            remainder = remainder.a(promotedNew)
        }

        // The remainder can be shorter than ecBytes once its top coefficients cancel out.
        val err = remainder.b

        val coefficentsLength = err.size
        // For example, ecBytes 4 with a 2-coefficient remainder gives end 2, so two zeros precede
        // the copied coefficients and keep them right-aligned.
        val end = ecBytes - coefficentsLength
        for (i in 0 until end) {
            toEncode[dataBytes + i] = 0
        }

        System.arraycopy(err, 0, toEncode, dataBytes + end, coefficentsLength)
    }

    /**
     * Reads the distinct tags of one work spec from the database in primary. The list holds one
     * entry per row, in cursor order.
     */
    fun getTags(workSpecId: String?): ArrayList<String?> {
        val query = a7.q_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.g(1)
        } else {
            query.h(1, workSpecId)
        }
        val database: a7.m_2 = primary as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = database.h(query)
        try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            query.p()
        }
    }

    /**
     * Click, Error and Impression events get the same tenant, SDK version, app name, device id and
     * app guid from the config before being forwarded. Any other event type goes to the tracker
     * unchanged.
     */
    override fun onTrackEvent(event: TrackingEvent) {
        val client = secondary as ClientConfig
        if (event is TrackingEvent.Click) {
            event.setTenant(client.tenant.name)
            event.setAuthSdkVersion("auth-sdk-thirdParty-1.4.0")
            event.setAppName("com.paypal.thirdpartysdk")
            event.setDeviceId(client.riskData.toJsonDataId("android_id"))
            event.setAppGuid(client.riskData.toJsonDataId("app_guid"))
        } else if (event is TrackingEvent.Error) {
            event.setTenant(client.tenant.name)
            event.setAuthSdkVersion("auth-sdk-thirdParty-1.4.0")
            event.setAppName("com.paypal.thirdpartysdk")
            event.setDeviceId(client.riskData.toJsonDataId("android_id"))
            event.setAppGuid(client.riskData.toJsonDataId("app_guid"))
        } else if (event is TrackingEvent.Impression) {
            event.setTenant(client.tenant.name)
            event.setAuthSdkVersion("auth-sdk-thirdParty-1.4.0")
            event.setAppName("com.paypal.thirdpartysdk")
            event.setDeviceId(client.riskData.toJsonDataId("android_id"))
            event.setAppGuid(client.riskData.toJsonDataId("app_guid"))
        }
        (primary as PayPalEventTracker).trackEvent(event)
    }

    /**
     * Sets up the roles used by onMethodCall: primary is the launcher, and secondary is the
     * listener that holds the pending result.
     */
    constructor(share: gu.ShareLauncher?, manager: PendingShareListener) {
        kind = 0
        primary = share
        secondary = manager
    }

    /**
     * Both bounds are converted with h5.b.c and are later shown by toString.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 2
        primary = h5.b.c(bounds.lowerBound)
        secondary = h5.b.c(bounds.upperBound)
    }

    /**
     * Sets up the roles used by onSuccess and x: the holder carries the callback, and the config
     * supplies the target code.
     */
    constructor(holder: t8.a_2, config: j_2) {
        kind = 9
        secondary = holder
        primary = config
    }

    constructor(delegate: w_2) {
        kind = 14
        secondary = delegate
        primary = null
    }

    /**
     * Sets up the roles used by onTrackEvent.
     */
    constructor(tracker: PayPalEventTracker, config: ClientConfig) {
        kind = 11
        primary = tracker
        secondary = config
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 6 leaves both slots null, and kind 15 gets a lock with an insertion-ordered map.
        // Every other kind gets an e_2 with 16 empty i0_2 slots in primary.
        when (kind) {
            6 -> {}
            15 -> {
                primary = ReentrantLock()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            else -> primary = e_2(arrayOfNulls<i0_2>(16))
        }
    }

    /**
     * Sets up the role used by getTags, with the database in primary.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 3
        primary = database
        secondary = com.braintreepayments.api.i_2(database, 6)
    }

    constructor(field: wk.a_2) {
        kind = 10
        primary = field
        val list = ArrayList<wk.b>()
        secondary = list
        // Seeds the generator cache with [1] at index 0, which encode extends one degree at a
        // time.
        list.add(wk.b(field, intArrayOf(1)))
    }

    companion object {
        // Walks the layout tree and notifies modifier nodes of kind 0x100 on idle, attached nodes.
        @JvmStatic
        fun dispatchLayoutCallbacks(node: i0_2) {
            // When node.O is 0, nothing happens, and its children are not visited either.
            if (node.O > 0) {
                val state = node.F.d
                // Only idle nodes that pass all four node checks have their modifier chain
                // searched; the others still reach the recursion below.
                if (state == e0_2.Idle && !node.o() && !node.p() && !node.P && node.K()) {
                    val head = node.E.g as s2.q_2
                    // head.d is checked first, so a chain with no 0x100 bit is skipped without
                    // walking. The walk also stops at the first node whose d lacks the bit.
                    if ((head.d and 0x100) != 0) {
                        var current: s2.q_2? = head
                        while (current != null) {
                            if ((current.c and 0x100) != 0) {
                                var candidate: s2.q_2? = current
                                var stack: e_2? = null
                                // Depth-first search below current: r_2 nodes get X called. r3.n
                                // nodes with the bit descend into their 0x100 children, keeping
                                // the first in candidate and pushing the rest on a stack created
                                // only when needed. r3.f_2.f takes the next candidate from that
                                // stack.
                                while (candidate != null) {
                                    if (candidate is r_2) {
                                        candidate.X(r3.f_2.u(candidate, 256))
                                    } else if ((candidate.c and 0x100) != 0 && candidate is r3.n) {
                                        var child = candidate.p
                                        var matches = 0
                                        while (child != null) {
                                            if ((child.c and 0x100) != 0) {
                                                matches++
                                                if (matches == 1) {
                                                    candidate = child
                                                } else {
                                                    if (stack == null) {
                                                        stack = e_2(arrayOfNulls<s2.q_2>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.b(candidate)
                                                        candidate = null
                                                    }
                                                    stack.b(child)
                                                }
                                            }
                                            child = child.f
                                        }
                                        // With exactly one matching child, the loop goes straight
                                        // into it without touching the stack.
                                        if (matches == 1) {
                                            continue
                                        }
                                    }
                                    candidate = r3.f_2.f(stack)
                                }
                            }
                            if ((current.d and 0x100) == 0) {
                                break
                            }
                            current = current.f
                        }
                    }
                }
                // N is cleared on every node with a nonzero O, whether or not its modifiers
                // qualified, before the children are visited in order.
                node.N = false
                val children = node.A()
                val items = children.a
                val size = children.c
                for (index in 0 until size) {
                    dispatchLayoutCallbacks(items[index] as i0_2)
                }
            }
        }
    }
}
