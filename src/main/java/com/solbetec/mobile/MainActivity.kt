/*
 * Hosts the Flutter UI and answers platform-channel calls from Dart: saving images and PDFs
 * through MediaStore, emulator and eSIM checks, screenshot blocking and detection, clipboard
 * clearing, analytics events for TikTok, Meta and TalkingData, and Antom and PayPal checkouts.
 * configureFlutterEngine first preloads the payment element and starts the TikTok and Facebook
 * SDKs, then registers one handler per channel name. Each handler answers its own method names and
 * passes every other method to PluginHandler, PluginCallHandler or ActionDispatcher. State shared
 * across calls lives in instance fields: activeResult holds the single open checkout reply, and
 * screenshotObserver and lastEventTime drive screenshot detection, which onDestroy tears down
 * together with the payment element.
 */
package com.solbetec.mobile

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import android.util.Base64
import android.util.Log
import android.view.WindowManager
import app.bridge3.PluginHandler
import app.session2.ActionDispatcher
import app.bridge4.PluginCallHandler
import com.alipay.ams.component.sdk.payment.AMSPaymentElement
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.tendcloud.tenddata.TalkingDataSDK
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.TTEvent
import com.tiktok.appevents.TTEventType
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import org.json.JSONObject

class MainActivity : FlutterActivity() {
    /**
     * The companion helpers receive the activity as an argument instead of reading instance
     * fields, so they keep no state between calls.
     */
    companion object {
        const val ZERO = 0

        /**
         * Copies an existing file into the shared Pictures collection as eSIM_QR_Code_<current
         * epoch millis>.png. It returns false on a null path, a missing file, a null insert URI or
         * any exception, and true once the copy has run and the pending flag has been cleared.
         */
        fun saveImageToGallery(
            activity: MainActivity,
            imagePath: String?,
            relativePath: String?,
        ): Boolean {
            if (imagePath == null) {
                Log.e("MainActivity", "图片路径为空")
                return false
            }

            // Only existence is checked, so the MIME type stored below is image/png whatever the
            // file actually contains.
            val sourceFile = File(imagePath)
            if (!sourceFile.exists()) {
                Log.e("MainActivity", "图片文件不存在: $imagePath")
                return false
            }

            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "eSIM_QR_Code_${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // The folder is built from the caller's value, so relativePath "SampleApp" gives
                // Pictures/SampleApp.
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "${Environment.DIRECTORY_PICTURES}/$relativePath"
                )
                // A pending entry stays hidden from other apps while its bytes are written; the
                // update further down sets the flag back to 0 to publish it.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            return try {
                val uri = activity.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )

                if (uri == null) {
                    Log.e("MainActivity", "无法创建 MediaStore URI")
                    return false
                }

                // use closes both streams even when copyTo throws, and that exception then reaches
                // the catch below.
                activity.contentResolver.openOutputStream(uri)?.use { out ->
                    FileInputStream(sourceFile).use { input ->
                        input.copyTo(out)
                    }
                }

                // Clearing values first means the update changes only IS_PENDING and does not
                // write the name, type and path again.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                activity.contentResolver.update(uri, values, null, null)

                Log.d("MainActivity", "✅ 图片已保存到相册: $uri")
                true
            } catch (e: Exception) {
                Log.e("MainActivity", "保存图片到相册失败", e)
                false
            }
        }

        /**
         * Follows the same insert, copy and publish steps as saveImageToGallery. The target is the
         * Downloads collection on the primary external volume, the folder is always
         * Downloads/SampleApp, and the display name comes from the caller.
         */
        fun savePdfToDownloads(
            activity: MainActivity,
            pdfPath: String?,
            displayName: String?,
        ): Boolean {
            if (pdfPath == null) {
                Log.e("MainActivity", "PDF 路径为空")
                return false
            }

            val sourceFile = File(pdfPath)
            if (!sourceFile.exists()) {
                Log.e("MainActivity", "PDF 文件不存在: $pdfPath")
                return false
            }

            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, displayName)
                put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
                put(MediaStore.Downloads.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/SampleApp")
                put(MediaStore.Downloads.IS_PENDING, 1)
            }

            return try {
                val uri = activity.contentResolver.insert(
                    MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    values
                )
                if (uri == null) {
                    Log.e("MainActivity", "无法创建 Downloads MediaStore URI")
                    return false
                }

                activity.contentResolver.openOutputStream(uri)?.use { out ->
                    FileInputStream(sourceFile).use { input -> input.copyTo(out) }
                }

                // Only the pending flag is sent in this update, so the row is published without
                // its other columns being rewritten.
                values.clear()
                values.put(MediaStore.Downloads.IS_PENDING, 0)
                activity.contentResolver.update(uri, values, null, null)

                Log.d("MainActivity", "✅ PDF 已保存到 Downloads: $uri")
                true
            } catch (e: Exception) {
                Log.e("MainActivity", "保存 PDF 到 Downloads 失败", e)
                false
            }
        }

        /**
         * Splits on "&&" into at most four parts, so any later "&&" stays inside the fourth part;
         * for example "a&&b&&c&&X&&Y" gives the fourth part "X&&Y". The fourth part is read as
         * JSON, decoded from Base64 first when decoding succeeds. If it lacks
         * paymentMethodInfoView but has paymentSessionFactor.paymentMethodInfo, that object is
         * copied to the top level. Every failure or no-change path returns the input unchanged, so
         * the caller can always use the result.
         */
        fun normalizePaymentPayload(payload: String): String {
            val parts = payload.split("&&", limit = 4)
            if (parts.size < 4) return payload

            // 第四段可能是 Base64 编码的 JSON，补全后按原编码方式写回
            val config = parts[3]
            // Set only after decoding succeeds, so the rewritten segment keeps the encoding the
            // input arrived in.
            var wasBase64 = false
            val decoded = try {
                val bytes = Base64.decode(config, Base64.DEFAULT)
                wasBase64 = true
                // Kotlin's String(ByteArray) decodes as UTF-8, which matches the UTF-8 toByteArray
                // used for re-encoding.
                String(bytes)
            } catch (_: Exception) {
                config
            }

            val json = try {
                JSONObject(decoded)
            } catch (_: Exception) {
                return payload
            }

            val view = json.optJSONObject("paymentMethodInfoView")
            // Returning early when the view already exists makes repeated calls give the same
            // result as a single call.
            if (view != null) return payload

            val factor = json.optJSONObject("paymentSessionFactor")
            // optJSONObject yields null for a missing key or for a value that is not an object,
            // and either case leaves the payload unchanged.
            val paymentMethodInfo = factor?.optJSONObject("paymentMethodInfo") ?: return payload
            try {
                // The same object is stored under a second key, so
                // {"paymentSessionFactor":{"paymentMethodInfo":{...}}} serializes with an
                // identical "paymentMethodInfoView":{...} added at the top level.
                json.put("paymentMethodInfoView", paymentMethodInfo)
            } catch (_: Exception) {
                return payload
            }

            val updatedJson = json.toString()
            val reencoded = if (wasBase64) {
                // NO_WRAP keeps line breaks out of the segment, so the rejoined payload stays on
                // one line.
                Base64.encodeToString(updatedJson.toByteArray(), Base64.NO_WRAP)
            } else {
                updatedJson
            }

            // The first three parts are put back untouched; only the fourth segment can differ
            // from the input.
            return listOf(parts[0], parts[1], parts[2], reencoded).joinToString("&&")
        }

        /**
         * Reads productScene from paymentSessionConfig at the top level of the fourth segment and
         * falls back to the same path under "session-metaData". Values are trimmed, and a blank
         * value counts as missing. It returns null when the payload has fewer than four parts, the
         * segment is not JSON, or neither place holds a non-blank value.
         */
        fun extractProductScene(payload: String): String? {
            val parts = payload.split("&&", limit = 4)
            if (parts.size < 4) return null
            val config = parts[3]
            val decoded = try {
                String(Base64.decode(config, Base64.DEFAULT))
            } catch (_: Exception) {
                config
            }

            val json = try {
                JSONObject(decoded)
            } catch (_: Exception) {
                return null
            }

            // optString returns "" for a missing key and orEmpty covers a missing object, so both
            // end up in the isNotEmpty test instead of throwing.
            val direct = json.optJSONObject("paymentSessionConfig")
                ?.optString("productScene")
                ?.trim()
                .orEmpty()
            if (direct.isNotEmpty()) return direct

            val meta = json.optJSONObject("session-metaData")
                ?.optJSONObject("paymentSessionConfig")
                ?.optString("productScene")
                ?.trim()
                .orEmpty()
            if (meta.isNotEmpty()) return meta

            return null
        }

        /**
         * True only when the trimmed, upper-cased manufacturer is GOOGLE and the upper-cased model
         * contains PIXEL without being exactly PIXEL or PIXEL XL. For example, "Pixel 7" gives
         * true, while "Pixel XL" and "pixel" give false. checkEsimSupport uses this as its last
         * fallback.
         */
        fun isGooglePixelVariant(): Boolean {
            val manufacturer = Build.MANUFACTURER?.trim()?.uppercase() ?: ""
            val model = Build.MODEL?.trim() ?: ""
            return manufacturer == "GOOGLE" &&
                (model.uppercase().contains("PIXEL") &&
                    (model.uppercase() != "PIXEL" && model.uppercase() != "PIXEL XL"))
        }
    }

    /**
     * Reply for the one open checkout; non-null means busy. The Antom and PayPal handlers both
     * test it, but only the Antom handler sets it. It is cleared by the checkout callback, by the
     * error path in doStartAntomPayment and by onDestroy.
     */
    @JvmField var activeResult: MethodChannel.Result? = null
    /**
     * Kept so onDestroy can release the element; the checkout callback clears it once the checkout
     * finishes.
     */
    @JvmField var paymentElement: AMSPaymentElement? = null
    @JvmField var screenshotPoller: Runnable? = null
    /**
     * Main-looper handler that runs screenshot-observer callbacks and the posts back to Dart, and
     * from which onDestroy removes screenshotPoller.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var pendingResult: MethodChannel.Result? = null
    @JvmField var lastPendingResult: MethodChannel.Result? = null
    @JvmField var screenshotWatching = false
    @JvmField var sessionToken: String? = null

    /**
     * Registered by startScreenshotObserver and null whenever no detection is running.
     */
    @JvmField var screenshotObserver: ContentObserver? = null
    /**
     * Epoch millis of the last reported image change; the 800 ms throttle in sendScreenshotEvent
     * compares against it.
     */
    @JvmField var lastEventTime = 0L

    @JvmField var messageChannel: gq.p_2? = null

    private var isInitialized = false
    private var currentPayload: String? = null

    /**
     * Each SDK start runs in its own try, so one failure is only logged and does not stop the
     * channel registrations that follow. Handlers run on the thread that delivers channel calls
     * and answer through the result they are given.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        try {
            // A failure here only logs; the Antom channel's "preload" method lets Dart retry and
            // receive the error.
            AMSPaymentElement.preload(applicationContext)
        } catch (e: Exception) {
            Log.w("MainActivity", "Antom AMSPaymentElement.preload failed: ${e.message}")
        }

        try {
            // The guard keeps a second engine configuration, such as after the activity is
            // recreated, from starting the SDK again.
            if (!TikTokBusinessSdk.isInitialized()) {
                TikTokBusinessSdk.initializeSdk(
                    TikTokBusinessSdk.TTConfig(applicationContext, "")
                        .setAppId("YOUR_APP_ID")
                        .setTTAppId("YOUR_TIKTOK_APP_ID")
                )
                Log.d("MainActivity", "✅ TikTokBusinessSdk.initializeSdk called, debug=false")
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "❌ TikTokBusinessSdk init failed", e)
        }

        try {
            FacebookSdk.sdkInitialize(applicationContext)
            Log.d("MainActivity", "✅ FacebookSdk.sdkInitialize called")
        } catch (e: Exception) {
            Log.e("MainActivity", "❌ FacebookSdk init failed", e)
        }

        // getChannelInfo returns the same URL under both baseUrl and apiBaseUrl. installType is
        // "DEBUG" in debug builds and "UNKNOWN" in every other build.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            CHANNEL_INFO_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "getChannelInfo" -> {
                    try {
                        val baseUrl = BuildConfig.API_BASE_URL ?: ""
                        val channelId = BuildConfig.CHANNEL_ID ?: ""
                        val versionName = BuildConfig.VERSION_NAME ?: ""

                        var installType = "UNKNOWN"

                        if (BuildConfig.DEBUG) {
                            installType = "DEBUG"
                        }

                        result.success(
                            mapOf(
                                "baseUrl" to baseUrl,
                                "apiBaseUrl" to baseUrl,
                                "channelId" to channelId,
                                "versionName" to versionName,
                                "installType" to installType
                            )
                        )
                    } catch (e: Exception) {
                        result.error("CHANNEL_INFO_ERROR", "Failed to get channel info", e.message)
                    }
                }
                else -> PluginHandler(8).onMethodCall(call, result)
            }
        }

        // The checks are joined with ||, so evaluation stops at the first match, and the telephony
        // lookup runs only when every Build check is false. That lookup has its own try, so a
        // failing service counts as "not an emulator" instead of producing EMULATOR_CHECK_ERROR.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            EMULATOR_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "checkEmulator" -> {
                    try {
                        val isEmulator = (
                            Build.FINGERPRINT.startsWith("generic") ||
                            Build.FINGERPRINT.lowercase().contains("test-keys") ||
                            Build.FINGERPRINT.lowercase().contains("nosdk") ||
                            Build.FINGERPRINT.lowercase().contains("unknown") ||
                            Build.FINGERPRINT.lowercase().contains("google_sdk") ||
                            Build.HARDWARE.contains("goldfish") ||
                            Build.HARDWARE.contains("ranchu") ||
                            Build.MODEL.contains("Emulator") ||
                            Build.MODEL.contains("Android SDK built for x86") ||
                            Build.MODEL.contains("Android SDK built for arm64") ||
                            Build.BOARD == "QC_Reference_Phone" ||
                            Build.BOARD.lowercase().contains("unknown") ||
                            Build.MANUFACTURER.contains("Genymotion") ||
                            Build.PRODUCT.contains("sdk") ||
                            Build.PRODUCT.contains("vbox86p") ||
                            Build.HOST.contains("Build") ||
                            Build.DEVICE.contains("vbox86p") ||
                            (try {
                                // Matches an operator named exactly "Android" or one containing
                                // "emulator" in any letter case.
                                val operator = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
                                operator == "Android" || operator.contains("emulator", ignoreCase = true)
                            } catch (e: Exception) {
                                false
                            })
                        )
                        result.success(isEmulator)
                    } catch (e: Exception) {
                        result.error("EMULATOR_CHECK_ERROR", "Failed to check emulator", e.message)
                    }
                }
                else -> PluginCallHandler(this, 5).onMethodCall(call, result)
            }
        }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            INSTALL_REFERRER_CHANNEL
        ).setMethodCallHandler(PluginCallHandler(this, 6))

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            DEVICE_INFO_CHANNEL
        ).setMethodCallHandler(PluginCallHandler(this, 7))

        // The answer can be true, false or null, where null means checkEsimSupport caught an
        // exception of its own.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            DEVICE_COMPATIBILITY_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "checkEsimSupport" -> {
                    try {
                        val supported = checkEsimSupport()
                        result.success(supported)
                    } catch (e: Exception) {
                        result.error("ESIM_CHECK_ERROR", "Failed to check eSIM support", e.message)
                    }
                }
                else -> PluginCallHandler(this, 8).onMethodCall(call, result)
            }
        }

        // init and onEvent always answer success(null); a skipped or failed TalkingData call is
        // only logged, so Dart never sees those errors.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            TALKING_DATA_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "init" -> {
                    val appId = call.argument<String>("appId")
                    val channelId = call.argument<String>("channelId")
                    initTalkingData(appId, channelId)
                    result.success(null)
                }
                "onEvent" -> {
                    val eventId = call.argument<String>("eventId")
                    @Suppress("UNCHECKED_CAST")
                    val params = call.argument<Map<String, Any?>>("params")
                    trackTalkingDataEvent(eventId, params)
                    result.success(null)
                }
                else -> PluginCallHandler(this, 9).onMethodCall(call, result)
            }
        }

        // Kept in a local so the screenshot observer can call back into Dart on this same channel.
        val screenshotChannel = gq.p_2(
            flutterEngine.dartExecutor.binaryMessenger,
            SCREENSHOT_CHANNEL
        )
        screenshotChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "preventScreenshot" -> {
                    // Window flags are changed on the UI thread, and the reply is sent without
                    // waiting for that change. FLAG_SECURE blocks screenshots and screen recording
                    // of this window.
                    runOnUiThread {
                        window?.setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE
                        )
                    }
                    result.success(null)
                }
                "allowScreenshot" -> {
                    runOnUiThread {
                        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                    result.success(null)
                }
                "setScreenshotSensitive" -> {
                    // A missing argument reads as false, which clears the secure flag.
                    val sensitive = call.argument<Boolean>("sensitive") ?: false
                    runOnUiThread {
                        if (sensitive) {
                            window?.setFlags(
                                WindowManager.LayoutParams.FLAG_SECURE,
                                WindowManager.LayoutParams.FLAG_SECURE
                            )
                        } else {
                            window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                        }
                    }
                    result.success(null)
                }
                "startScreenshotObserver" -> {
                    // Stopping first means repeated starts unregister the old observer, so at most
                    // one observer is registered.
                    stopScreenshotObserver()

                    val handler = mainHandler

                    // 800ms 内的重复变更只上报一次
                    fun sendScreenshotEvent(uri: Uri?) {
                        // Example: changes at 1000, 1500 and 1900 ms report at 1000, drop 1500
                        // (500 < 800) and report 1900 (900 ≥ 800). lastEventTime moves only when
                        // an event is reported.
                        val now = System.currentTimeMillis()
                        if (now - lastEventTime < 800) return
                        lastEventTime = now

                        // invokeMethod is made from the main looper, and the posted map carries
                        // the same ts that the throttle used.
                        handler.post {
                            screenshotChannel.invokeMethod(
                                "onScreenshotDetected",
                                mapOf(
                                    "ts" to now,
                                    "uri" to (uri?.toString())
                                )
                            )
                        }
                    }

                    // The observer runs on mainHandler's looper and reports every change it
                    // receives, together with its URI.
                    screenshotObserver = object : ContentObserver(handler) {
                        override fun onChange(selfChange: Boolean, uri: Uri?) {
                            sendScreenshotEvent(uri)
                        }
                    }

                    // true means changes to any descendant URI are delivered, so any image added
                    // or changed in shared storage, not only a screenshot, triggers a report
                    // subject to the throttle.
                    contentResolver.registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        screenshotObserver!!
                    )

                    Log.d("MainActivity", "✅ Android 截图检测已启动")
                    result.success(null)
                }
                "stopScreenshotObserver" -> {
                    stopScreenshotObserver()
                    result.success(null)
                }
                "clearClipboard" -> {
                    try {
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            clipboard.clearPrimaryClip()
                        } else {
                            clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                        }
                        Log.d("MainActivity", "✅ 剪贴板已清空")
                    } catch (e: Exception) {
                        Log.e("MainActivity", "❌ 清空剪贴板失败", e)
                    }
                    result.success(null)
                }
                else -> ActionDispatcher(24, this, screenshotChannel).onMethodCall(call, result)
            }
        }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            IMAGE_SAVER_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "saveImageToGallery" -> {
                    val imagePath = call.argument<String>("imagePath")
                    // A missing relativePath falls back to "SampleApp", giving Pictures/SampleApp.
                    // The copy finishes before the boolean reply is sent.
                    val relativePath = call.argument<String>("relativePath") ?: "SampleApp"
                    val ok = saveImageToGallery(this, imagePath, relativePath)
                    result.success(ok)
                }
                else -> PluginCallHandler(this, 0).onMethodCall(call, result)
            }
        }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            PDF_SAVER_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "savePdfToDownloads" -> {
                    val pdfPath = call.argument<String>("pdfPath")
                    // The name is passed on as given; the folder is fixed inside
                    // savePdfToDownloads.
                    val displayName = call.argument<String>("displayName")
                    val ok = savePdfToDownloads(this, pdfPath, displayName)
                    result.success(ok)
                }
                else -> PluginCallHandler(this, 1).onMethodCall(call, result)
            }
        }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            TIKTOK_ANALYTICS_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "trackEvent" -> {
                    // Locale.US lowercasing keeps the match independent of the device language.
                    // Both "view_content" and "viewcontent" map to VIEW_CONTENT. Any name outside
                    // the table is sent as a custom event with its original letter case.
                    val eventName = call.argument<String>("eventName") ?: ""
                    @Suppress("UNCHECKED_CAST")
                    val properties = call.argument<Map<String, Any>>("properties") ?: emptyMap()

                    try {
                        // The property map becomes the event's JSON properties in both the
                        // standard and custom branches.
                        val jsonObject = JSONObject(properties)
                        val eventType = when (eventName.lowercase(Locale.US)) {
                            "view_content" -> TTEventType.VIEW_CONTENT
                            "search" -> TTEventType.SEARCH
                            "select_item" -> TTEventType.SELECT_ITEM
                            "add_to_cart" -> TTEventType.ADD_TO_CART
                            "initiate_checkout" -> TTEventType.INITIATE_CHECKOUT
                            "complete_payment" -> TTEventType.COMPLETE_PAYMENT
                            "submit_application" -> TTEventType.SUBMIT_APPLICATION
                            "complete_registration" -> TTEventType.COMPLETE_REGISTRATION
                            "lead" -> TTEventType.LEAD
                            "contact" -> TTEventType.CONTACT
                            "purchase" -> TTEventType.PURCHASE
                            "subscribe" -> TTEventType.SUBSCRIBE
                            "start_trial" -> TTEventType.START_TRIAL
                            "add_to_wishlist" -> TTEventType.ADD_TO_WISHLIST
                            "rate" -> TTEventType.RATE
                            "add_payment_info" -> TTEventType.ADD_PAYMENT_INFO
                            "download" -> TTEventType.DOWNLOAD
                            "login" -> TTEventType.LOGIN
                            "achievement_unlocked" -> TTEventType.ACHIEVEMENT_UNLOCKED
                            "spend_credits" -> TTEventType.SPEND_CREDITS
                            "unlock_achievement" -> TTEventType.UNLOCK_ACHIEVEMENT
                            "viewcontent" -> TTEventType.VIEW_CONTENT
                            else -> null
                        }
                        if (eventType != null) {
                            TikTokBusinessSdk.trackTTEvent(TTEvent.createStandard(eventType, jsonObject))
                            // Each tracked event schedules its own flush 1200 ms later on the main
                            // looper, so three quick events lead to three flushes.
                            Handler(Looper.getMainLooper()).postDelayed({
                                TikTokBusinessSdk.flush()
                            }, 1200)
                        } else {
                            TikTokBusinessSdk.trackTTEvent(TTEvent.createCustom(eventName, jsonObject))
                            Handler(Looper.getMainLooper()).postDelayed({
                                TikTokBusinessSdk.flush()
                            }, 1200)
                        }
                        Log.d("MainActivity", "✅ TikTok event sent: $eventName")
                        result.success(null)
                    } catch (e: Exception) {
                        Log.e("MainActivity", "❌ TikTok trackEvent failed: ${e.message}")
                        result.error("TIKTOK_ERROR", "Failed to track TikTok event: ${e.message}", null)
                    }
                }
                else -> PluginHandler(9).onMethodCall(call, result)
            }
        }

        // One logger is created per engine configuration and shared by the handler and
        // ActionDispatcher.
        val logger = AppEventsLogger.newLogger(applicationContext)
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            META_ANALYTICS_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "trackEvent" -> {
                    val eventName = call.argument<String>("eventName") ?: ""
                    @Suppress("UNCHECKED_CAST")
                    val properties = call.argument<Map<String, Any>>("properties") ?: emptyMap()

                    try {
                        val bundle = Bundle()
                        // Numbers become doubles, booleans become the strings "true" and "false",
                        // and anything else becomes its toString. For example,
                        // {"value":10,"vip":true} gives value=10.0 and vip="true".
                        properties.forEach { (key, value) ->
                            when (value) {
                                is String -> bundle.putString(key, value)
                                is Number -> bundle.putDouble(key, value.toDouble())
                                is Boolean -> bundle.putString(key, if (value) "true" else "false")
                                else -> bundle.putString(key, value.toString())
                            }
                        }
                        // Only five lowercased names are mapped; any other name is logged
                        // unchanged, in its original case.
                        val metaEventName = when (eventName.lowercase(Locale.US)) {
                            "contentview" -> AppEventsConstants.EVENT_NAME_VIEWED_CONTENT
                            "completepayment" -> AppEventsConstants.EVENT_NAME_PURCHASED
                            "register" -> AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION
                            "addpaymentinfo" -> AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO
                            "login" -> AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL
                            else -> eventName
                        }
                        logger.logEvent(metaEventName, bundle)
                        Log.d("MainActivity", "✅ Meta event sent: $eventName -> $metaEventName, params=$properties")
                        result.success(null)
                    } catch (e: Exception) {
                        Log.e("MainActivity", "❌ Meta trackEvent failed: ${e.message}")
                        result.error("META_ERROR", "Failed to track Meta event: ${e.message}", null)
                    }
                }
                else -> ActionDispatcher(25, logger, this).onMethodCall(call, result)
            }
        }

        // These three methods answer fixed values without doing any native work.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            LIVECHAT_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "initialize" -> result.success(null)
                "getSourceUrl" -> result.success("app://sample.example/download")
                "dispose" -> result.success(null)
                else -> PluginCallHandler(this, 2).onMethodCall(call, result)
            }
        }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            ANTOM_CHANNEL
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "preload" -> {
                    try {
                        AMSPaymentElement.preload(applicationContext)
                        result.success(null)
                    } catch (e: Exception) {
                        result.error("ANTOM_PRELOAD_ERROR", e.message, null)
                    }
                }
                "checkout" -> {
                    // Only one checkout may be open at a time; a second call gets ANTOM_BUSY while
                    // the first reply is still held.
                    if (activeResult != null) {
                        result.error("ANTOM_BUSY", "Antom checkout already in progress", null)
                        return@setMethodCallHandler
                    }
                    // The arguments must be a non-blank String; any other type becomes null and is
                    // rejected.
                    val payload = call.arguments as? String
                    if (payload.isNullOrBlank()) {
                        result.error("ANTOM_INVALID_ARGUMENT", "Missing session data", null)
                        return@setMethodCallHandler
                    }
                    // Holding the reply instead of answering keeps Dart's call open until
                    // onCheckoutFinished or the error path in doStartAntomPayment answers it.
                    // Checkouts from this channel always use production mode, since sandbox is
                    // false.
                    activeResult = result
                    doStartAntomPayment(payload, false)
                }
                else -> PluginCallHandler(this, 3).onMethodCall(call, result)
            }
        }

        // Every method name on this channel starts PayPal checkout. The busy check reads
        // activeResult, which this handler never sets, so it rejects calls only while an Antom
        // checkout is open.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            PAYPAL_CHANNEL
        ).setMethodCallHandler { call, result ->
            if (activeResult != null) {
                result.error("PAYPAL_BUSY", "PayPal checkout already in progress", null)
                return@setMethodCallHandler
            }
            val url = call.arguments as? String
            if (url.isNullOrBlank()) {
                result.error("PAYPAL_INVALID_ARGUMENT", "Missing approval URL", null)
                return@setMethodCallHandler
            }
            try {
                val intent = Intent(this, PayPalWebActivity::class.java).apply {
                    putExtra(PayPalWebActivity.EXTRA_URL, url)
                }
                // success(null) means only that the web activity was started; the payment outcome
                // is not returned on this reply.
                startActivity(intent)
                result.success(null)
            } catch (e: Exception) {
                result.error("PAYPAL_CHECKOUT_ERROR", e.message, null)
            }
        }
    }

    /**
     * Property initializers run during construction, so these names are already set when
     * configureFlutterEngine runs even though they are declared after it. Each name must match the
     * Dart side exactly.
     */
    private val NOTIFICATION_CHANNEL_ID = "solbetec_push_foreground"
    private val TALKING_DATA_CHANNEL = "com.solbetec.mobile/talkingdata"
    private val CHANNEL_INFO_CHANNEL = "com.solbetec.mobile/channel_info"
    private val INSTALL_REFERRER_CHANNEL = "com.solbetec.mobile/install_referrer"
    private val DEVICE_INFO_CHANNEL = "com.solbetec.mobile/device_info"
    private val DEVICE_COMPATIBILITY_CHANNEL = "device_compatibility"
    private val SCREENSHOT_CHANNEL = "com.solbetec.mobile/screenshot"
    private val TIKTOK_ANALYTICS_CHANNEL = "com.solbetec.mobile/tiktok_analytics"
    private val META_ANALYTICS_CHANNEL = "com.solbetec.mobile/meta_analytics"
    private val IMAGE_SAVER_CHANNEL = "com.solbetec.mobile/image_saver"
    private val PDF_SAVER_CHANNEL = "com.solbetec.mobile/pdf_saver"
    private val EMULATOR_CHANNEL = "com.solbetec.mobile/emulator"
    private val LIVECHAT_CHANNEL = "com.solbetec.mobile/livechat"
    private val ANTOM_CHANNEL = "com.solbetec.mobile/antom"
    private val PAYPAL_CHANNEL = "com.solbetec.mobile/paypal"

    /**
     * The channel is created only when it does not exist yet. It is created before super.onCreate,
     * so it already exists when FlutterActivity attaches its engine.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val nm = getSystemService(NotificationManager::class.java)
        if (nm != null && nm.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            nm.createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "推送消息",
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description = "应用收到的消息通知"
                    enableVibration(true)
                    setShowBadge(true)
                }
            )
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Three checks run in order, and the first one that holds returns true: the EuiccManager
     * reports enabled, the system declares the euicc telephony feature, or the device passes
     * isGooglePixelVariant. It returns false when none holds and null when an exception is thrown,
     * so callers get three possible outcomes.
     */
    fun checkEsimSupport(): Boolean? {
        return try {
            val euiccManager = getSystemService(EuiccManager::class.java)
            if (euiccManager != null && euiccManager.isEnabled) {
                Log.d("MainActivity", "eSIM 检测 - EuiccManager.isEnabled() = true")
                return true
            }

            val hasFeature = packageManager.hasSystemFeature("android.hardware.telephony.euicc")
            if (hasFeature) {
                Log.d("MainActivity", "eSIM 检测 - 系统特性 android.hardware.telephony.euicc = true")
                return true
            }

            if (isGooglePixelVariant()) {
                Log.d("MainActivity", "eSIM 检测 - 通过设备白名单判定支持 eSIM")
                return true
            }

            Log.d("MainActivity", "eSIM 检测 - 未检测到 eSIM 支持")
            false
        } catch (e: Exception) {
            Log.e("MainActivity", "eSIM 检测异常", e)
            null
        }
    }

    /**
     * Checks out the session data with the payment element (sandbox or production) and answers
     * activeResult, which the caller has set, when the checkout finishes.
     */
    fun doStartAntomPayment(payload: String, sandbox: Boolean) {
        try {
            // The payload is normalized before checkout, and productScene is read from the
            // normalized form only for logging.
            val normalizedPayload = normalizePaymentPayload(payload)
            val productScene = extractProductScene(normalizedPayload)
            Log.d("MainActivity", "Antom productScene=$productScene")
            val element = AMSPaymentElement(this).apply {
                // The option is passed as the string "true" or "false".
                configuration.setOption("sandbox", sandbox.toString())
                checkoutCallback = object : AMSPaymentElement.CheckoutCallback {
                    override fun onCheckoutFinished(status: String?, merchantPrivateData: String?) {
                        // The reply is taken and cleared before it is answered, so a second
                        // callback, or one that arrives after onDestroy or the error path, finds
                        // nothing and returns.
                        val checkoutResult = activeResult ?: return
                        activeResult = null
                        paymentElement = null
                        // Only "SUCCESS" and "PAYMENT_SUCCESS" count as success; any other status,
                        // including null, gives success=false while the raw status is still passed
                        // to Dart.
                        val isSuccess = status == "SUCCESS" || status == "PAYMENT_SUCCESS"
                        Log.d("MainActivity", "Antom success: $isSuccess status=$status merchantPrivateData=$merchantPrivateData")
                        val out = hashMapOf<String, Any?>(
                            "success" to isSuccess,
                            "status" to status,
                        )
                        // The merchantPrivateData key is added only when the value is non-null, so
                        // Dart must treat it as optional.
                        if (merchantPrivateData != null) {
                            out["merchantPrivateData"] = merchantPrivateData
                        }
                        checkoutResult.success(out)
                    }
                }
            }
            // The pending reply is set by the caller before checkout is posted to the
            // UI thread, so the callback can always find it.
            paymentElement = element
            runOnUiThread {
                element.checkout(this, normalizedPayload)
            }
        } catch (e: Exception) {
            // Any exception before checkout is answered once as ANTOM_CHECKOUT_ERROR, and
            // activeResult is cleared so the next checkout is not rejected as busy.
            val failed = activeResult
            activeResult = null
            failed?.error("ANTOM_CHECKOUT_ERROR", e.message, null)
        }
    }

    /**
     * Gives exactly the same tri-state result as checkEsimSupport.
     */
    fun isESimSupported(): Boolean? = checkEsimSupport()

    /**
     * Both IDs must be non-blank; otherwise the method logs and returns without starting
     * TalkingData.
     */
    fun initTalkingData(appId: String?, channelId: String?) {
        if (appId.isNullOrBlank() || channelId.isNullOrBlank()) {
            Log.e("MainActivity", "❌ TalkingData init: appId and channelId required")
            return
        }
        try {
            TalkingDataSDK.initSDK(applicationContext, appId, channelId, null)
            TalkingDataSDK.startA(applicationContext)
            Log.d("MainActivity", "🚀 初始化 TalkingData: AppId=$appId, ChannelId=$channelId")
            Log.d("MainActivity", "✅ Android TalkingData 崩溃收集已自动开启")
        } catch (e: Exception) {
            Log.e("MainActivity", "❌ TalkingData 初始化失败", e)
        }
    }

    fun trackTalkingDataEvent(eventId: String?, params: Map<String, Any?>?) {
        try {
            // 布尔值转为 1/0，其余非基础类型转为字符串，null 值丢弃
            val talkingParams = mutableListOf<Pair<String, Any>>()
            // Example: {"count":3,"vip":true,"note":null,"tags":["a"]} becomes count=3, vip=1 and
            // tags="[a]", and note is dropped. Keys come from a Map, so toMap below never meets a
            // duplicate.
            params?.forEach { (key, value) ->
                val item = when (value) {
                    is String -> Pair(key, value)
                    is Number -> Pair(key, value)
                    is Boolean -> Pair(key, if (value) 1 else 0)
                    null -> null
                    else -> Pair(key, value.toString())
                }
                if (item != null) {
                    talkingParams.add(item)
                }
            }
            // eventId is passed through as received, even when it is null.
            TalkingDataSDK.onEvent(applicationContext, eventId, talkingParams.toMap())
        } catch (e: Exception) {
            Log.e("MainActivity", "TalkingData onEvent failed: $eventId", e)
        }
    }

    /**
     * The payment element is released first, and its exceptions are ignored so the remaining
     * cleanup still runs. activeResult is cleared, so a late checkout callback finds nothing to
     * answer. The poller and the observer are removed before super.onDestroy.
     */
    override fun onDestroy() {
        try {
            paymentElement?.onDestroy()
        } catch (_: Exception) {
        }
        paymentElement = null
        activeResult = null
        screenshotPoller?.let { mainHandler.removeCallbacks(it) }
        screenshotPoller = null
        stopScreenshotObserver()
        super.onDestroy()
    }

    /**
     * When no observer is registered, nothing is unregistered and only the log line runs; clearing
     * the field lets a later start register a new observer.
     */
    fun stopScreenshotObserver() {
        screenshotObserver?.let {
            contentResolver.unregisterContentObserver(it)
            screenshotObserver = null
        }
        Log.d("MainActivity", "✅ Android 截图检测已停止")
    }
}
