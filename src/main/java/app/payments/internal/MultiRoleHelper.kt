/*
 * Gives one class many unrelated jobs. A constructor fills four untyped slots, and only the
 * methods of the matching job cast them back, so each method works only on an instance built by
 * its own constructor. The jobs include picking a browser and binding its Custom Tabs service,
 * AES-CBC string encryption with a key kept wrapped by an Android key store RSA key, and
 * per-component animation over value vectors. Others are ViewPager2 page actions, an HTTPS GET
 * download, camera zoom by crop region, network status checks with Sentry logging, a 3D Secure
 * challenge launch and a table of binary codes. setRequestUrl and setHeader must run before
 * getDownloadedData, and s must run before f can complete a zoom.
 */
package app.payments.internal

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.TransactionTooLargeException
import android.util.Base64
import android.util.SparseArray
import androidx.compose.runtime.GrowableIntList
import androidx.fragment.app.n0_2
import androidx.viewpager2.widget.ViewPager2
import bw.PaymentMethodNonce
import c1.ValueSlot
import com.braintreepayments.api.ThreeDSecureActivity
import com.braintreepayments.api.ThreeDSecureInfo
import com.braintreepayments.api.ThreeDSecureLookup
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.a1_2
import com.braintreepayments.api.f0_2
import com.braintreepayments.api.h2_2
import com.braintreepayments.api.i0_2
import com.braintreepayments.api.k_2
import com.braintreepayments.api.o
import com.braintreepayments.api.q1_2
import com.braintreepayments.api.s0
import com.braintreepayments.api.u0_2
import com.braintreepayments.api.z0_2
import com.braintreepayments.api.z1
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.measurement.p9_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.measurement.w5_2
import com.uxcam.screenaction.log.Verbose
import animation.FloatAnimationSpec
import animation.AnimatedValueVector
import animation.VectorizedAnimationSpec
import app.support.SessionOptions
import app.support.IntIntMap
import app.session2.CaptureRequestOptionsBuilder
import app.session2.SessionMessageHandler
import app.session2.SessionEventListener
import hu.HttpLimits
import hu.StreamHelpers
import io.flutter.embedding.engine.FlutterJNI
import io.sentry.ILogger
import io.sentry.android.core.a0_2
import io.sentry.e0_2
import io.sentry.g0_2
import io.sentry.hints.i_2
import io.sentry.k3_2
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.net.URL
import java.nio.charset.Charset
import java.security.Key
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject
import app.support2.InterpreterScopeChecks
import app.support2.StatementValues
import app.bridge3.EngineLogSink
import sm.TokenRequestTask
import app.timeline.p1_2

/**
 * Each instance plays one role, chosen by [helperType]; the four slots hold the state of that role.
 */
class MultiRoleHelper : PassiveUpdateDownloadHelper, o, u0_2, VectorizedAnimationSpec, g0_2, p1_2 {
    /**
     * Constructors set the role number, for example 14 for the browser picker, 11 for encryption
     * and 16 for camera zoom; t branches on it, treating 3 apart from every other value.
     */
    @JvmField
    var helperType: Int = 0

    /**
     * What this holds depends on the role: a Context for roles 12 and 14, a Charset for role 11,
     * the animations for role 7, and the response body after getDownloadedData.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds, among others, the AES key for role 11, the request Uri for downloads, the pending
     * zoom completer for role 16 and the code value list for role 9.
     */
    @JvmField
    var third: Any? = null

    /**
     * Holds, among others, the SecureRandom for role 11, the ILogger for role 12, the correlation
     * id after a download, the crop Rect set by s, and the vector that B caches and reuses.
     */
    @JvmField
    var second: Any? = null

    /**
     * Holds, among others, the AES/CBC Cipher for role 11, the download headers, the
     * listener-to-callback map for role 12, the ViewPager2 for role 1, and the crop Rect that f
     * still has to see confirmed.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Stores the arguments as given, with the parcelable in second and the activity in third;
     * nothing checks that they fit the chosen kind.
     */
    constructor(kind: Int, parcelable: Parcelable?, activity: n0_2?, fourthValue: Any?, firstValue: Any?) {
        helperType = kind
        fourth = fourthValue
        first = firstValue
        second = parcelable
        third = activity
    }

    /**
     * Sets only the role; the flag is not read, so all four slots stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        helperType = kind
    }

    // Picks the browsers that open http and https links, preferring one with a Custom Tabs service.
    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    constructor(context: Context) {
        // For role 14, first gets the context, second the configuration, third the
        // CustomTabManager and fourth the chosen browser descriptor, which is null when none
        // qualifies.
        helperType = 14
        val configuration = sm.AppAuthConfiguration.a
        val pm = context.packageManager
        val browsers = ArrayList<tm.BrowserDescriptor>()

        // Get default VIEW intent handler.
        val activityIntent = tm.BrowserSelector.a
        // The package of the activity that resolves for the VIEW intent marks the default handler;
        // it is null when nothing resolves, and then no entry below counts as the default.
        val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
        val defaultViewHandlerPackageName: String? = if (defaultViewHandlerInfo != null) {
            defaultViewHandlerInfo.activityInfo.packageName
        } else {
            null
        }

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList =
            pm.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL or PackageManager.GET_RESOLVED_FILTER)
        // Each resolved activity adds at most two descriptors: a Custom Tabs one and a plain one.
        // Its scheme loop stops right after the first point at which both http and https have been
        // seen.
        for (info in resolvedActivityList) {
            val filter = info.filter
            // An entry that has no IntentFilter cannot be checked for its schemes, so it is
            // skipped.
            if (filter == null) {
                continue
            }

            // Allow components that filter on scheme http or https, but no
            // other filters.
            if (!filter.hasAction(Intent.ACTION_VIEW) || !filter.hasCategory(Intent.CATEGORY_BROWSABLE) || filter.schemesIterator() == null
                || filter.authoritiesIterator() != null
            ) {
                // A filter that lists authorities targets particular hosts, so its app does not
                // count as a general browser; a filter without schemes is skipped too.
                continue
            }

            // Allow http and https URI schemes
            var hasHttp = false
            var hasHttps = false
            val it = filter.schemesIterator()
            // hasHttp and hasHttps build up across the schemes, so a filter listing https before
            // http passes the check when it reaches http.
            while (it.hasNext()) {
                val scheme = it.next()
                hasHttp = hasHttp or ("http" == scheme)
                hasHttps = hasHttps or ("https" == scheme)
                if (hasHttp && hasHttps) {
                    try {
                        // A package that disappears between the query and this lookup throws
                        // NameNotFoundException, which ends its scheme loop without adding
                        // anything.
                        val packageInfo = pm.getPackageInfo(info.activityInfo.packageName, PackageManager.GET_SIGNATURES)
                        val packageName = info.activityInfo.packageName

                        // Check if this package provides the Custom Tabs service.
                        val serviceIntent = Intent()
                        serviceIntent.setAction("android.support.customtabs.action.CustomTabsService")
                        serviceIntent.setPackage(packageName)
                        // insertIndex is where the plain descriptor of the default handler goes.
                        // Example: the default D offers Custom Tabs and browsers is [X]; D's
                        // Custom Tabs entry goes to 0 and insertIndex becomes 1, giving [D-ct, D,
                        // X]. Without the service, D goes to 0.
                        var insertIndex: Int
                        if (pm.resolveService(serviceIntent, 0) != null) {
                            insertIndex = 1
                            val customTabsBrowser = tm.BrowserDescriptor(packageInfo, true)
                            if (info.activityInfo.packageName == defaultViewHandlerPackageName) {
                                browsers.add(0, customTabsBrowser)
                            } else {
                                browsers.add(customTabsBrowser)
                                insertIndex = 0
                            }
                        } else {
                            insertIndex = 0
                        }
                        val justBrowser = tm.BrowserDescriptor(packageInfo, false)
                        if (info.activityInfo.packageName == defaultViewHandlerPackageName) {
                            browsers.add(insertIndex, justBrowser)
                            break
                        }
                        browsers.add(justBrowser)
                        break
                    } catch (e: PackageManager.NameNotFoundException) {
                        // Skip this package.
                        break
                    }
                }
            }
        }
        // Picks the first descriptor whose d is true, else the first descriptor in the list. The
        // default handler was put at the front, so it wins among equals; an empty list leaves
        // null.
        var current: tm.BrowserDescriptor? = null
        for (value in browsers) {
            if (value.d) {
                current = value
                break
            }
            if (current == null) {
                current = value
            }
        }
        val customTabManager = gu.CustomTabManager(context, 15)
        first = context
        second = configuration
        third = customTabManager
        fourth = current
        // Only a chosen descriptor with d set leads to binding. Under the manager's lock, a
        // connection already stored in its d is kept rather than replaced, so repeated
        // construction binds once per manager.
        if (current != null && current.d) {
            val browserPackage = current.a
            synchronized(customTabManager) {
                if ((customTabManager.d as tm.CustomTabsServiceConnection?) == null) {
                    customTabManager.d = tm.CustomTabsServiceConnection(customTabManager, 0)
                    val managerContext = (customTabManager.a as WeakReference<*>).get() as Context?
                    if (managerContext == null || !w.CustomTabsClient.a(managerContext, browserPackage, customTabManager.d as tm.CustomTabsServiceConnection)) {
                        // When the manager's context is gone or the bind call returns false, the
                        // CountDownLatch in c is counted down, so threads waiting on it are
                        // released rather than left blocked.
                        vm.AppAuthLogger.e().f(4, null, "Unable to bind custom tabs service")
                        (customTabManager.c as CountDownLatch).countDown()
                    }
                }
            }
        }
    }

    /**
     * Role 2 keeps only the nonce, in second, and clears the other slots.
     */
    constructor(paymentMethodNonce: PaymentMethodNonce) {
        helperType = 2
        first = null
        third = null
        fourth = null
        second = paymentMethodNonce
    }

    /**
     * Kinds 8, 9 and 13 each build their own slot set, and any other kind falls to the interpreter
     * setup in the else branch.
     */
    constructor(kind: Int) {
        helperType = kind
        when (kind) {
            8 -> {
                val libraryLoader = i_2(20)
                val libraryInstaller = ik.a_2(20)
                first = HashSet<Any?>()
                second = libraryLoader
                third = libraryInstaller
            }

            9 -> {
                // For role 9, first maps symbol to index and second maps index to symbol; third
                // holds the left-aligned code values and fourth their bit lengths, all filled by
                // addCode.
                first = IntIntMap(4)
                second = IntIntMap(4)
                third = GrowableIntList(1, false)
                fourth = GrowableIntList(1, false)
            }

            13 -> {
                first = c1.ObjectList(0)
                second = SparseArray<Any>()
                third = ValueSlot(null)
                fourth = c1.ObjectList(0)
            }

            else -> {
                // The interpreter goes in first and a root scope built on it in third. second gets
                // what rootScope.C() returns, and a registry is put in fourth and entered in the
                // root scope as "require", with "internal.platform" in its map and
                // "runtime.counter" starting at 0.0.
                val interpreter = t_2(0)
                first = interpreter
                val rootScope = o8.InterpreterScope(null, interpreter)
                third = rootScope
                second = rootScope.C()
                val registry = w5_2(1)
                fourth = registry
                rootScope.E("require", p9_2(registry))
                val platform = f1_2.a
                (registry.a as HashMap<Any?, Any?>)["internal.platform"] = platform
                rootScope.E("runtime.counter", com.google.android.gms.internal.measurement.g_2(0.0))
            }
        }
    }

    /**
     * For role 10 the controller argument is not stored; fourth takes the options' b field as a
     * JSONObject, or null.
     */
    constructor(context: Context, options: SessionOptions, handler: SessionMessageHandler, controller: ho.t_2?, listener: SessionEventListener?) {
        helperType = 10
        first = context
        second = handler
        third = listener
        fourth = options.b as JSONObject?
    }

    /**
     * For role 12, the application context is kept and the given context is the fallback when it
     * is null. The map in fourth pairs each listener with the NetworkCallback that o registered,
     * so q can look it up.
     */
    constructor(context: Context, logger: ILogger?, buildInfoProvider: a0_2?) {
        helperType = 12
        val applicationContext = context.applicationContext
        first = applicationContext ?: context
        second = logger
        third = buildInfoProvider
        fourth = HashMap<Any?, Any?>()
    }

    /**
     * For role 16, first keeps the camera characteristics, and the crop slots start empty, so p
     * returns the full active array until s sets a zoom.
     */
    constructor(cameraCharacteristics: a0.CameraCharacteristicsCompat?) {
        helperType = 16
        second = null
        fourth = null
        first = cameraCharacteristics
    }

    /**
     * For role 11, the stored wrapped AES key is unwrapped with the key store's RSA private key. A
     * missing entry or any unwrap failure creates a new key that replaces the stored one, and data
     * encrypted under the earlier key can then no longer be decrypted.
     */
    constructor(sharedPreferences: SharedPreferences, keyGenParameterSpecFactory: h2_2) {
        helperType = 11
        // encrypt and decrypt both use UTF-8, so text makes the round trip unchanged.
        first = Charset.forName("UTF-8")
        // second has to be set here, before either branch below can call createWrappedAesKey,
        // which reads it.
        second = SecureRandom()
        val wrappedKeyStr = sharedPreferences.getString("W0n5hlJtrAH0K8mIreDGxtG", null)
        if (wrappedKeyStr == null) {
            third = createWrappedAesKey(sharedPreferences, keyGenParameterSpecFactory)
        } else {
            val wrappedKeyBytes = Base64.decode(wrappedKeyStr, Base64.DEFAULT)
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // The Android key store must be loaded, with a null parameter, before getKey can
                // read an entry from it.
                keyStore.load(null)
                val rsaPrivate = keyStore.getKey(
                    keyGenParameterSpecFactory.a, null
                )
                val rsaUnwrapCipher = Cipher.getInstance(
                    "RSA/ECB/PKCS1Padding",
                    "AndroidKeyStoreBCWorkaround"
                )
                rsaUnwrapCipher.init(Cipher.UNWRAP_MODE, rsaPrivate)
                third = rsaUnwrapCipher.unwrap(wrappedKeyBytes, "AES", Cipher.SECRET_KEY)
            } catch (e: Exception) {
                third = createWrappedAesKey(sharedPreferences, keyGenParameterSpecFactory)
            }
        }

        // One Cipher instance serves both encrypt and decrypt; each call re-initialises it with
        // its own mode, key and IV before use.
        fourth = Cipher.getInstance("AES/CBC/PKCS7Padding")
    }

    constructor(
        threeDSecureClient: k_2?,
        activity: n0_2?,
        request: ThreeDSecureRequest?,
        result: ThreeDSecureResult?,
        callback: a1_2?
    ) {
        // For role 5 the request argument is not stored; the result goes in second and the
        // callback in third, where method i reads them.
        helperType = 5
        fourth = threeDSecureClient
        first = activity
        second = result
        third = callback
    }

    /**
     * For role 7, B, F, r and j read per-component animations from first; their result vectors
     * start null and are created on first use.
     */
    constructor(animations: f1.Animations?) {
        helperType = 7
        first = animations
    }

    constructor(b: FloatAnimationSpec) : this(r8.UniformAnimations(b, 24))

    /**
     * For role 1, first and second hold the forward and backward page commands, each built with
     * this helper, and applyAccessibilityPageActions attaches them.
     */
    constructor(viewPager: ViewPager2?) {
        helperType = 1
        fourth = viewPager
        first = i0_2(this, 5)
        second = a0.PageBackwardCommand(this, 4)
    }

    companion object {
        /**
         * Reads the expiresOn query value as epoch seconds and compares it with the current time.
         * Example: expiresOn=1000 at 999.7 s truncates to 999 < 1000, so true. Equality, a missing
         * or non-numeric value, no query, or any exception gives false.
         */
        @JvmStatic
        fun isUrlUnexpired(url: String?): Boolean {
            try {
                val urlObj = URL(url)
                // associate keeps the last value of a repeated key. A pair without "=" throws on
                // p[1], which makes the whole URL count as expired, and a value containing "="
                // keeps only the part before it.
                val queryParams: Map<String, String> = urlObj.query.split("&").associate {
                    it.split("=").let { p -> p[0] to p[1] }
                }

                val expiresOn = queryParams["expiresOn"]?.toLongOrNull() ?: return false
                // toSeconds truncates, so the URL stays valid during the whole second before
                // expiresOn.
                val currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                return currentTimeSeconds < expiresOn
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * True only when the S3 link, dated by X-Amz-Date plus X-Amz-Expires seconds, has more
         * than 15 minutes left and any cancelledSessionUrl is still unexpired. A missing field or
         * a parse error is logged and gives false.
         */
        @JvmStatic
        fun isCachedResponseValid(response: JSONObject?): Boolean {
            return try {
                // A null response throws here, and the catch treats it like any other malformed
                // response: it returns false.
                val data = response!!.getJSONObject("data")
                val s3 = data.getJSONObject("s3")
                val s3Data = s3.getJSONObject("data")
                val body = s3Data.getJSONObject("body")

                // Parse X-Amz-Date and X-Amz-Expires for S3
                val amzDate = body.getString("X-Amz-Date")
                val amzExpires = body.getLong("X-Amz-Expires") // in seconds

                // Parse the AMZ date (format: yyyyMMdd'T'HHmmss'Z')
                val dateFormat = java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", java.util.Locale.US)
                dateFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
                val s3CreatedDate = dateFormat.parse(amzDate)

                // Check if S3 link is still valid (with a 15-minute buffer)
                val isS3Valid = if (s3CreatedDate == null) {
                    false
                } else {
                    // Example: X-Amz-Date 20240101T120000Z with X-Amz-Expires 3600 expires at
                    // 13:00, the buffer moves that to 12:45, and a check at 12:44 is valid while
                    // one at 12:45 is not.
                    val s3ExpiryDate = java.util.Date(s3CreatedDate.time + (amzExpires * 1000))
                    val bufferMinutes = 15L
                    val s3ExpiryWithBuffer = java.util.Date(s3ExpiryDate.time - (bufferMinutes * 60 * 1000))
                    val currentDate = java.util.Date()
                    currentDate.before(s3ExpiryWithBuffer)
                }

                // Check if cancel URL is also still valid (if it exists)
                val cancelledSessionUrl = data.optString("cancelledSessionUrl")
                val isCancelUrlValid = if (cancelledSessionUrl.isNotEmpty()) {
                    isUrlUnexpired(cancelledSessionUrl)
                } else {
                    true // No cancel URL means we don't need to check it
                }

                // Logs run only for an invalid result: a WARNING when verbose logging is on and a
                // DEBUG line when debug is on as well. Each catches its own exception, so logging
                // cannot change the returned value.
                val isValid = isS3Valid && isCancelUrlValid
                if (!isValid) {
                    val verifyTag = Verbose.LogTag.VERIFY
                    if (Verbose.verboseEnabled) {
                        try {
                            Verbose.logInternal(
                                "[REPO_CACHE_INVALID] S3LinkValid=$isS3Valid CancelLinkValid=$isCancelUrlValid Reason=LinksExpired",
                                Verbose.LogLevel.WARNING,
                                verifyTag
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val defaultTag = Verbose.LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[REPO_CACHE_INVALID] S3 link valid: $isS3Valid, Cancel link valid: $isCancelUrlValid",
                                Verbose.LogLevel.DEBUG,
                                defaultTag
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                isValid
            } catch (e: Exception) {
                // The same two-level logging runs for a failed parse, each call again guarded, and
                // the method still returns false.
                val verifyTag = Verbose.LogTag.VERIFY
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal(
                            "[REPO_CACHE_VALIDATION_ERROR] Error=${e.javaClass.simpleName} Message=${e.message}",
                            Verbose.LogLevel.WARNING,
                            verifyTag
                        )
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
                val defaultTag = Verbose.LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[REPO_CACHE_VALIDATION_ERROR] Failed to validate cached response: ${e.message}",
                            Verbose.LogLevel.WARNING,
                            defaultTag
                        )
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
                false
            }
        }

        @JvmStatic
        fun getConnectivityManager(context: Context, logger: ILogger): ConnectivityManager? {
            // Returns null and logs at INFO when the connectivity service is unavailable; every
            // caller here treats null as not being able to check.
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm == null) {
                logger.m(k3_2.INFO, "ConnectivityManager is null and cannot check network status")
            }
            return cm
        }

        /**
         * Returns true only when the manager exists, the permission check passes and registration
         * does not throw. buildInfoProvider is accepted but not read.
         */
        @JvmStatic
        fun registerNetworkCallback(
            context: Context, logger: ILogger, buildInfoProvider: a0_2, callback: ConnectivityManager.NetworkCallback
        ): Boolean {
            val connectivityManager = getConnectivityManager(context, logger) ?: return false
            if (!sg.PermissionChecks.b(context)) {
                logger.m(k3_2.INFO, "No permission (ACCESS_NETWORK_STATE) to check network status.")
                return false
            }
            return try {
                // Any Throwable from registration is logged as a WARNING and reported as false,
                // rather than reaching the caller.
                connectivityManager.registerDefaultNetworkCallback(callback)
                true
            } catch (e: Throwable) {
                logger.e(k3_2.WARNING, "registerDefaultNetworkCallback failed", e)
                false
            }
        }
    }

    /**
     * Makes a 128-bit AES key from the SecureRandom in second and wraps it with the RSA public key
     * of the key store certificate. It saves the result as Base64 under the same preference key
     * the constructor reads, and returns the raw key for immediate use.
     */
    fun createWrappedAesKey(
        sharedPreferences: SharedPreferences, keyGenParameterSpecFactory: h2_2
    ): SecretKeySpec {
        val aesKeyBytes = ByteArray(16)
        (second as SecureRandom).nextBytes(aesKeyBytes)
        val generatedKey =
            SecretKeySpec(aesKeyBytes, "AES")

        val editor = sharedPreferences.edit()

        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val certificate = keyStore.getCertificate(keyGenParameterSpecFactory.a)
        val rsaPublicStore = certificate?.publicKey

        // The AES key is stored wrapped with the RSA key of the Android key store.
        val rsaWrapCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
        rsaWrapCipher.init(Cipher.WRAP_MODE, rsaPublicStore)
        val wrappedKey = rsaWrapCipher.wrap(generatedKey)
        // The wrapped bytes are Base64-encoded because SharedPreferences stores strings; the
        // constructor decodes them with the same DEFAULT flags.
        val base64Key = Base64.encodeToString(wrappedKey, Base64.DEFAULT)
        editor.putString("W0n5hlJtrAH0K8mIreDGxtG", base64Key).apply()

        return generatedKey
    }

    /**
     * Writes into one result vector kept in second, which initialValue.c() creates on the first
     * call. Later calls overwrite and return that same object, so a caller that keeps an earlier
     * result sees it change.
     */
    override fun B(playTimeNanos: Long, initialValue: AnimatedValueVector, targetValue: AnimatedValueVector, initialVelocity: AnimatedValueVector): AnimatedValueVector {
        if (second == null) {
            second = initialValue.c()
        }
        // The loop runs over the cached vector's size, so the inputs and the animations in first
        // must cover at least that many components.
        val size = (second as AnimatedValueVector).b()
        for (i in 0 until size) {
            (second as AnimatedValueVector).e(
                (first as f1.Animations).get(i).e(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)),
                i
            )
        }
        return second as AnimatedValueVector
    }

    /**
     * Expects Base64 of a 16-byte IV followed by the ciphertext, as encrypt produces. Example: 48
     * decoded bytes split into a 16-byte IV and 32 bytes of ciphertext; a wrong key or altered
     * data makes doFinal throw.
     */
    fun decrypt(fileText: String?): String? {
        if (fileText == null) {
            return null
        }

        val combinedData = Base64.decode(fileText, Base64.DEFAULT)

        // split data in ivdata and cipher
        val ivdata = ByteArray(16)
        // Input that decodes to fewer than 16 bytes makes this copy throw, and so does a null
        // Cipher or key in fourth or third.
        java.lang.System.arraycopy(combinedData, 0, ivdata, 0, 16)
        val iv = IvParameterSpec(ivdata)

        val cipher = ByteArray(combinedData.size - 16)
        java.lang.System.arraycopy(combinedData, 16, cipher, 0, cipher.size)

        val aesCipher = fourth as Cipher
        aesCipher.init(Cipher.DECRYPT_MODE, third as Key, iv)

        return String(aesCipher.doFinal(cipher), first as Charset)
    }

    /**
     * A new random IV for each call means the same text encrypts differently each time. Example: 5
     * UTF-8 bytes pad to one 16-byte block, which with the IV gives 32 bytes before Base64.
     */
    fun encrypt(fileText: String?): String? {
        if (fileText == null) {
            return null
        }

        // generate a random IV of 16 bytes, required for CBC. We put it at the start of the output ciphertext.
        val ivdata = ByteArray(16)
        (second as SecureRandom).nextBytes(ivdata)
        val iv = IvParameterSpec(ivdata)

        val aesCipher = fourth as Cipher
        aesCipher.init(Cipher.ENCRYPT_MODE, third as Key, iv)
        // PKCS7 padding always adds 1 to 16 bytes, so a 16-byte text becomes 32 bytes of
        // ciphertext.
        val cipherBytes = aesCipher.doFinal(fileText.toByteArray(first as Charset))
        val combinedData = ByteArray(cipherBytes.size + 16)

        // prepend the IV before the ciphertext
        java.lang.System.arraycopy(ivdata, 0, combinedData, 0, 16)
        java.lang.System.arraycopy(cipherBytes, 0, combinedData, 16, cipherBytes.size)

        return Base64.encodeToString(combinedData, Base64.DEFAULT)
    }

    override fun F(initialValue: AnimatedValueVector, targetValue: AnimatedValueVector, initialVelocity: AnimatedValueVector): AnimatedValueVector {
        if (fourth == null) {
            fourth = initialVelocity.c()
        }
        val size = (fourth as AnimatedValueVector).b()
        for (i in 0 until size) {
            (fourth as AnimatedValueVector).e(
                (first as f1.Animations).get(i).d(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)),
                i
            )
        }
        return fourth as AnimatedValueVector
    }

    // The flutter library file inside the app's private "lib" directory.
    fun getNativeLibraryFile(context: Context): File {
        // mapLibraryName adds the platform prefix and suffix, for example libflutter.so on
        // Android; getDir creates the private "lib" directory when it is missing.
        val libraryName = System.mapLibraryName("flutter")

        return File(context.getDir("lib", Context.MODE_PRIVATE), libraryName)
    }

    /**
     * The message is always formatted, with Locale.US so numbers read the same in any locale, but
     * it is passed to FlutterJNI.a only when fourth holds a sink; the sink itself is not called.
     */
    fun log(format: String, vararg args: Any?) {
        val message = String.format(Locale.US, format, *args)
        if ((fourth as EngineLogSink?) != null) {
            FlutterJNI.a(message)
        }
    }

    /**
     * Logs the endpoint Uri taken from the request, then gives the request and callback to a new
     * TokenRequestTask and calls execute.
     */
    fun performTokenRequest(request: sm.TokenRequest, callback: sm.TokenRequestCallback) {
        vm.AppAuthLogger.d("Initiating code exchange request to %s", request.a.c as Uri)
        TokenRequestTask(request, callback).execute()
    }

    /**
     * Each of the four page action ids goes through g and e before the conditional additions, so
     * actions set by an earlier call are replaced rather than kept.
     */
    fun applyAccessibilityPageActions() {
        val pager = fourth as ViewPager2
        var keyPrevious = android.R.id.accessibilityActionPageLeft
        q5.ViewAccessibilityActions.g(android.R.id.accessibilityActionPageLeft, pager)
        q5.ViewAccessibilityActions.e(0, pager)
        q5.ViewAccessibilityActions.g(android.R.id.accessibilityActionPageRight, pager)
        q5.ViewAccessibilityActions.e(0, pager)
        q5.ViewAccessibilityActions.g(android.R.id.accessibilityActionPageUp, pager)
        q5.ViewAccessibilityActions.e(0, pager)
        q5.ViewAccessibilityActions.g(android.R.id.accessibilityActionPageDown, pager)
        q5.ViewAccessibilityActions.e(0, pager)

        // Actions are added only for an adapter with items and a true r; next needs d below the
        // last index and previous needs d above 0. Example: 3 items at index 2 get only previous.
        if (pager.adapter != null) {
            val itemCount = pager.adapter!!.itemCount
            if (itemCount != 0 && pager.r) {
                val orientation = pager.orientation
                val pageBackwardCommand = second as a0.PageBackwardCommand
                val pageForwardCommand = first as i0_2
                // Orientation 0 is horizontal. When isRtl holds, next uses page-left and previous
                // page-right; the vertical case uses page-down and page-up.
                if (orientation == 0) {
                    val isRtl = pager.g.H() == 1
                    val keyNext =
                        if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
                    if (isRtl) {
                        keyPrevious = android.R.id.accessibilityActionPageRight
                    }
                    if (pager.d < itemCount - 1) {
                        q5.ViewAccessibilityActions.h(pager, r5.AccessibilityActionCompat(keyNext, null), pageForwardCommand)
                    }
                    if (pager.d > 0) {
                        q5.ViewAccessibilityActions.h(pager, r5.AccessibilityActionCompat(keyPrevious, null), pageBackwardCommand)
                    }
                } else {
                    if (pager.d < itemCount - 1) {
                        q5.ViewAccessibilityActions.h(pager, r5.AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), pageForwardCommand)
                    }
                    if (pager.d > 0) {
                        q5.ViewAccessibilityActions.h(pager, r5.AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), pageBackwardCommand)
                    }
                }
            }
        }
    }

    /**
     * Runs the statements in order and returns only the last value, or n.b0 when none are given.
     * After each one the root scope in third is checked, and results of type o or m_2 go through
     * the interpreter in first with the given scope.
     */
    fun evaluate(
        scope: o8.InterpreterScope,
        vararg statements: com.google.android.gms.internal.measurement.y3_2
    ): com.google.android.gms.internal.measurement.n {
        var result = com.google.android.gms.internal.measurement.n.b0
        for (statement in statements) {
            result = StatementValues.f(statement)
            InterpreterScopeChecks.m(third as o8.InterpreterScope)
            if (result is com.google.android.gms.internal.measurement.o
                || result is com.google.android.gms.internal.measurement.m_2
            ) {
                result = (first as t_2).c(scope, result)
            }
        }
        return result
    }

    // Downloads the request URL with a GET; keeps the body and the correlation id of the response.
    override fun getDownloadedData(buffer: ByteArray): Int {
        // The buffer argument is not read; the body goes to first and the correlation id to
        // second.
        var connection: HttpsURLConnection? = null
        var bufferedInputStream: BufferedInputStream? = null
        try {
            // setRequestUrl and setHeader must have run first; a missing Uri or header map throws
            // here, and the catch turns that into the failure status.
            connection = URL((third as Uri).toString()).openConnection() as HttpsURLConnection
            connection.readTimeout = HttpLimits.HTTP_READ_TIMEOUT.a()
            connection.connectTimeout = HttpLimits.HTTP_CONNECT_TIMEOUT.a()
            connection.requestMethod = hu.HttpRequestMethod.GET.toString()
            // A null header key or value fails on !!, which fails the whole request with the
            // failure status.
            for (next in fourth as HashMap<*, *>) {
                connection.setRequestProperty(next.key!!.toString(), next.value!!.toString())
            }

            val responseCode = connection.responseCode

            // The correlation id is taken for any response code before the body is read, so
            // getCorrelationId has a value for error responses too; it is null when the header is
            // absent.
            second = connection.getHeaderField("correlation-id")
            // Only a 200 keeps the body. Any other code stores an empty array, so after a request
            // that got a response code, getBody does not return null.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                var bytesRead: Int
                bufferedInputStream = BufferedInputStream(connection.inputStream)
                val streamCopyBuffer = ByteArray(HttpLimits.READ_BYTE.a())
                val byteArrayOutputStream = ByteArrayOutputStream()
                while (bufferedInputStream.read(streamCopyBuffer).also { bytesRead = it } != -1) {
                    byteArrayOutputStream.write(streamCopyBuffer, 0, bytesRead)
                }

                first = byteArrayOutputStream.toByteArray()
            } else {
                first = ByteArray(0)
            }
            return responseCode
        } catch (e: Exception) {
            ku.SdkErrorLogger.b(MultiRoleHelper::class.java, e)
            return hu.SdkHttpStatus.HTTP_STATUS_FAILED.a()
        } finally {
            // Runs on every path, closing the stream, which is null when no body was read, and
            // then disconnecting.
            StreamHelpers.f(MultiRoleHelper::class.java, bufferedInputStream)
            connection?.disconnect()
        }
    }

    /**
     * Null before the first download and when the last response had no correlation-id header.
     */
    override fun getCorrelationId(): String? {
        return second as String?
    }

    /**
     * Replaces rather than merges the previous header map; getDownloadedData iterates it as given.
     */
    override fun setHeader(headers: HashMap<*, *>) {
        fourth = headers
    }

    override fun setRequestUrl(url: Uri) {
        third = url
    }

    override fun f(totalCaptureResult: TotalCaptureResult) {
        if ((third as v4.CallbackCompleter?) != null) {
            val request = totalCaptureResult.request
            val appliedCropRegion = request?.get(CaptureRequest.SCALER_CROP_REGION)
            val newCropRegion = fourth as Rect?
            if (newCropRegion != null && newCropRegion == appliedCropRegion) {
                (third as v4.CallbackCompleter).a(null)
                // Clearing both slots after completion means a later result with the same region
                // cannot complete the same request twice.
                third = null
                fourth = null
            }
        }
    }

    /**
     * Names the active network's transport, checking ethernet, then wifi, then cellular, so a
     * network with several gets the first match. Null when the manager, permission, network or
     * capabilities are missing, for any other transport, or on an error.
     */
    override fun g(): String? {
        val context = first as Context
        val logger = second as ILogger
        val connectivityManager = getConnectivityManager(context, logger)
        if (connectivityManager != null) {
            if (!sg.PermissionChecks.b(context)) {
                logger.m(
                    k3_2.INFO, "No permission (ACCESS_NETWORK_STATE) to check network status."
                )
                return null
            }
            try {
                val activeNetwork: Network? = connectivityManager.activeNetwork
                if (activeNetwork == null) {
                    logger.m(k3_2.INFO, "Network is null and cannot check network status")
                    return null
                }
                val nc: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (nc == null) {
                    logger.m(k3_2.INFO, "NetworkCapabilities is null and cannot check network type")
                    return null
                }
                val isEthernet = nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                val isWifi = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                val isCellular = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                if (isEthernet) {
                    return "ethernet"
                }
                if (isWifi) {
                    return "wifi"
                }
                if (isCellular) {
                    return "cellular"
                }
            } catch (e: Throwable) {
                logger.e(k3_2.ERROR, "Failed to retrieve network info", e)
            }
        }
        return null
    }

    override fun getBody(): ByteArray? {
        return first as ByteArray?
    }

    /**
     * Runs after the 3D Secure lookup and records analytics events. With no challenge it returns
     * the result at once; a version not starting with "2." gets an error; otherwise it launches
     * ThreeDSecureActivity with request code 13487. The configuration and exception arguments are
     * not read.
     */
    override fun i(configuration: s0?, exception: Exception?) {
        val activity = first as n0_2
        val threeDSecureClient = fourth as k_2

        val threeDSecureResult = second as ThreeDSecureResult
        val lookup: ThreeDSecureLookup = threeDSecureResult.c
        // A challenge counts as presented when lookup.a is not null.
        val isChallengePresented = lookup.a != null
        val version = lookup.e

        val braintreeClient = threeDSecureClient.c as f0_2
        braintreeClient.b("three-d-secure.verification-flow.challenge-presented.$isChallengePresented")
        braintreeClient.b("three-d-secure.verification-flow.3ds-version.$version")

        val callback = third as a1_2
        if (!isChallengePresented) {
            val threeDSecureInfo: ThreeDSecureInfo = threeDSecureResult.a.f
            braintreeClient.b("three-d-secure.verification-flow.liability-shifted.${threeDSecureInfo.e}")
            braintreeClient.b("three-d-secure.verification-flow.liability-shift-possible.${threeDSecureInfo.f}")

            callback.b(threeDSecureResult, null)
            return
        }

        // Example: version "2.1.0" continues to the challenge, while "1.0.2" gets the error
        // through the callback.
        if (!version.startsWith("2.")) {
            val error =
                com.braintreepayments.api.g0_2(
                    "3D Secure v1 is deprecated and no longer supported. See https://developer.paypal.com/braintree/docs/guides/3d-secure/client-side/android/v4 for more information.",
                    null
                )
            callback.b(null, error)
            return
        }

        braintreeClient.b("three-d-secure.verification-flow.started")

        // A result too large for the intent extras fails with a TransactionTooLargeException cause.
        try {
            val extras = Bundle()
            extras.putParcelable(
                "com.braintreepayments.api.ThreeDSecureActivity.EXTRA_THREE_D_SECURE_RESULT",
                threeDSecureResult
            )

            val intent = Intent(activity, ThreeDSecureActivity::class.java)
            intent.putExtras(extras)
            activity.startActivityForResult(intent, 13487)
        } catch (e: RuntimeException) {
            // Any other RuntimeException is rethrown to the caller, and in that case the callback
            // is not invoked.
            if (e.cause !is TransactionTooLargeException) {
                throw e
            }
            val error =
                com.braintreepayments.api.g0_2(
                    "The 3D Secure response returned is too large to continue. Please contact Braintree Support for assistance.",
                    e
                )
            callback.b(null, error)
        }
    }

    /**
     * The duration is the largest of the per-component durations. Example: components of 300 and
     * 500 give 500, and no components give 0.
     */
    override fun j(initialValue: AnimatedValueVector, targetValue: AnimatedValueVector, initialVelocity: AnimatedValueVector): Long {
        val size = initialValue.b()
        var duration = 0L
        for (i in 0 until size) {
            duration = Math.max(
                duration,
                (first as f1.Animations).get(i).c(initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            )
        }
        return duration
    }

    /**
     * The maximum zoom ratio is clamped to at least 1.0, so a missing value or one below 1 means
     * no zoom is possible.
     */
    override fun k(): Float {
        val maxZoom = (first as a0.CameraCharacteristicsCompat).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (maxZoom == null) {
            return 1.0f
        }
        if (maxZoom < 1.0f) {
            return 1.0f
        }
        return maxZoom
    }

    /**
     * The minimum ratio is fixed at 1.0, matching the lower clamp in k.
     */
    override fun l(): Float {
        return 1.0f
    }

    /**
     * Returns UNKNOWN when there is no manager or on an error, NO_PERMISSION when the check fails,
     * DISCONNECTED when there is no active network or it is not connected, and CONNECTED
     * otherwise.
     */
    override fun m(): e0_2 {
        val context = first as Context
        val logger = second as ILogger
        val connectivityManager =
            getConnectivityManager(context, logger)
                ?: return e0_2.UNKNOWN

        if (!sg.PermissionChecks.b(context)) {
            logger.m(
                k3_2.INFO, "No permission (ACCESS_NETWORK_STATE) to check network status."
            )
            return e0_2.NO_PERMISSION
        }

        return try {
            // A null NetworkInfo is read as no active network, so the result is DISCONNECTED
            // rather than UNKNOWN.
            val result: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (result == null) {
                logger.m(k3_2.INFO, "NetworkInfo is null, there's no active network.")
                e0_2.DISCONNECTED
            } else if (result.isConnected) {
                e0_2.CONNECTED
            } else {
                e0_2.DISCONNECTED
            }
        } catch (e: Throwable) {
            logger.e(k3_2.WARNING, "Could not retrieve Connection Status", e)
            e0_2.UNKNOWN
        }
    }

    /**
     * Adds the crop from s as a REQUIRED option; nothing is added before the first s or after u
     * has cleared it.
     */
    override fun n(builder: CaptureRequestOptionsBuilder) {
        val cropRegion = second as Rect?
        if (cropRegion != null) {
            builder.O(CaptureRequest.SCALER_CROP_REGION, cropRegion, m0.OptionPriority.REQUIRED)
        }
    }

    /**
     * Stores the callback by listener so that q can unregister the same object, even when
     * registration then returns false. A second call for the same listener replaces the stored
     * callback, so q later unregisters only the newest.
     */
    override fun o(listener: io.sentry.f0_2): Boolean {
        val buildInfoProvider = third as a0_2

        val networkCallback = io.sentry.android.core.internal.util.a_2(this, listener)
        (fourth as HashMap<Any?, Any?>)[listener] = networkCallback
        return registerNetworkCallback(
            first as Context, second as ILogger, buildInfoProvider, networkCallback
        )
    }

    /**
     * Returns the current crop, or the sensor's full active array while no zoom is set.
     */
    override fun p(): Rect {
        val cropRegion = second as Rect?
        if (cropRegion != null) {
            return cropRegion
        }
        return (first as a0.CameraCharacteristicsCompat).a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
    }

    /**
     * Removes the entry first, so a null or unknown listener does nothing; an unregister failure
     * is logged, not thrown.
     */
    override fun q(listener: io.sentry.f0_2?) {
        val networkCallback =
            (fourth as HashMap<Any?, Any?>).remove(listener) as ConnectivityManager.NetworkCallback?
        if (networkCallback != null) {
            val context = first as Context
            val logger = second as ILogger
            val cm = getConnectivityManager(context, logger)
            if (cm != null) {
                try {
                    cm.unregisterNetworkCallback(networkCallback)
                } catch (e: Throwable) {
                    logger.e(
                        k3_2.WARNING, "unregisterNetworkCallback failed", e
                    )
                }
            }
        }
    }

    /**
     * Same pattern as B, but for velocities: one vector in third is created by initialVelocity.c()
     * on the first call and overwritten on each later call.
     */
    override fun r(playTimeNanos: Long, initialValue: AnimatedValueVector, targetValue: AnimatedValueVector, initialVelocity: AnimatedValueVector): AnimatedValueVector {
        if (third == null) {
            third = initialVelocity.c()
        }
        val size = (third as AnimatedValueVector).b()
        for (i in 0 until size) {
            (third as AnimatedValueVector).e(
                (first as f1.Animations).get(i).b(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)),
                i
            )
        }
        return third as AnimatedValueVector
    }

    /**
     * Builds a crop centred on the active array and stores the new completer. Any earlier pending
     * completer is failed first, so at most one zoom request is waiting at a time.
     */
    override fun s(zoomRatio: Float, completer: v4.CallbackCompleter?) {
        val activeArray = (first as a0.CameraCharacteristicsCompat).a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
        // Example: a 4000x3000 array at ratio 2 gives a 2000x1500 crop at left 1000 and top 750,
        // that is Rect(1000, 750, 3000, 2250).
        val cropWidth = activeArray.width() / zoomRatio
        val cropHeight = activeArray.height() / zoomRatio
        val left = (activeArray.width() - cropWidth) / 2.0f
        val top = (activeArray.height() - cropHeight) / 2.0f
        second = Rect(left.toInt(), top.toInt(), (left + cropWidth).toInt(), (top + cropHeight).toInt())
        val previousCompleter = third as v4.CallbackCompleter?
        if (previousCompleter != null) {
            previousCompleter.b(z1("There is a new zoomRatio being set", 0))
        }
        // fourth gets the same Rect, so f can match it against the crop region the capture
        // actually used.
        fourth = second as Rect?
        third = completer
    }

    override fun t(result: a0.PaymentStepResult?, error: com.braintreepayments.api.g0_2?) {
        // Only helperType 3 reads vj.c_2 from fourth and z0_2 from first. Every other type reads
        // BraintreeClientHolder and gu.CustomTabManager.
        when (helperType) {
            3 -> {
                if (result != null) {
                    val braintreeClient = (fourth as vj.c_2).b_3 as f0_2
                    val callback = q1_2(4, this, result)
                    braintreeClient.a(
                        com.braintreepayments.api.t_2(
                            3,
                            braintreeClient,
                            callback
                        )
                    )
                } else {
                    (first as z0_2).f(error)
                }
            }

            else -> {
                if (result != null) {
                    val braintreeClient = (fourth as BraintreeClientHolder).b as f0_2
                    val callback = q1_2(8, this, result)
                    braintreeClient.a(
                        com.braintreepayments.api.t_2(
                            3,
                            braintreeClient,
                            callback
                        )
                    )
                } else {
                    (first as gu.CustomTabManager).t(null, error)
                }
            }
        }
    }

    /**
     * Clears the crop and the pending target and fails any waiting completer with "Camera is not
     * active."; after this, p returns the full active array.
     */
    override fun u() {
        fourth = null
        second = null

        val captureCompleter = third as v4.CallbackCompleter?
        if (captureCompleter != null) {
            captureCompleter.b(
                z1(
                    "Camera is not active.",
                    0
                )
            )
            third = null
        }
    }

    /**
     * Passes this helper and the b() results of the code and length lists in third and fourth to
     * lb.d_2, so it reflects only the addCode calls made before it.
     */
    fun buildCodeTable(): lb.d_2 {
        return lb.d_2(this, (third as GrowableIntList).b(), (fourth as GrowableIntList).b())
    }

    // Stores the binary code left-aligned in 32 bits, with its length and its symbol.
    fun addCode(code: String, symbol: Int) {
        // Example: code "101" for symbol 65 is value 5 with length 3, stored as 5 shl 29, with 3
        // in fourth. An empty code, or one 32 bits long that starts with 1, makes parseInt throw.
        val value = Integer.parseInt(code, 2)
        val length = code.length
        val codes = third as GrowableIntList
        codes.a(value shl (32 - length))
        (fourth as GrowableIntList).a(length)
        // Both maps use the same index, read after the append. A repeated symbol points first at
        // its newest index, while second keeps every index for it.
        val index = codes.b - 1
        (first as IntIntMap).l(symbol, index)
        val lastIndex = codes.b - 1
        (second as IntIntMap).l(lastIndex, symbol)
    }
}
