/*
 * Routes method-channel calls from the cross-platform UI layer to native Android features. The
 * handler first picks a group of methods by the constructor's index and then matches on the call's
 * method name. Groups 0 and 1 copy a local file into the shared MediaStore collections on a
 * coroutine. Group 2 drives the chat SDK, groups 3 and 4 start payments, groups 5 to 8 answer
 * device queries, and any other index serves analytics calls. The payment groups park their reply
 * in MainActivity fields (activeResult, pendingResult, lastPendingResult), and later callbacks
 * complete and clear them, so a second checkout of the same kind is refused while one is parked.
 */
package app.bridge4

import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.solbetec.mobile.MainActivity
import com.livechatinc.chatsdk.src.presentation.LiveChatActivity
import com.paypal.checkout.PayPalCheckout
import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.config.CheckoutConfig
import com.paypal.checkout.config.Environment
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.createorder.CurrencyCode
import com.paypal.checkout.createorder.UserAction
import com.paypal.checkout.error.OnError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import methodchannel.MethodCall
import methodchannel.Result2
import methodchannel.StreamHandler
import platform.ServiceHelper

/** Handles method calls for the activity's platform channels; [index] selects the channel being served. */
class PluginCallHandler(
    @JvmField val activity: MainActivity,
    @JvmField val index: Int
) : StreamHandler {

    /**
     * Companion state is shared by every PluginCallHandler instance, so a PayPal configuration
     * made through one handler is seen by the handler that later serves startCheckout.
     */
    companion object {
        /**
         * Single log tag used by every branch below, whatever the index.
         */
        private const val TAG = "MainActivity"
        // Set once PayPal has been configured; it stays set across checkouts.
        @Volatile
        private var payPalConfigured = false
    }

    /**
     * Returns as soon as the branch has replied or handed the reply to a coroutine, listener or
     * MainActivity field; an unknown method inside a numbered group replies notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: Result2) {
        when (index) {
            0 -> {
                when (call.method) {
                    "saveImageToGallery" -> {
                        // A missing imagePath stays null and makes the java.io.File constructor
                        // throw NullPointerException inside the try below, so it comes back as a
                        // failure map rather than a channel error.
                        val imagePath = call.argument<String>("imagePath")
                        // Album folder name used when the caller sends none; it becomes the last
                        // segment of the Pictures path.
                        val albumName = call.argument<String>("albumName") ?: "eSIM GO"
                        // Work runs off the calling thread on a new IO scope; the reply is sent
                        // from inside the coroutine, so this branch returns before the file is
                        // copied.
                        CoroutineScope(Dispatchers.IO).launch {
                            // The block always evaluates to a map with a "success" key: the early
                            // return, the null-uri case and the catch each produce one.
                            val saveResult = withContext(Dispatchers.IO) {
                                try {
                                    val file = java.io.File(imagePath)
                                    if (!file.exists()) {
                                        // return@withContext leaves only the withContext lambda,
                                        // so this failure map still reaches result.success below.
                                        return@withContext mapOf("success" to false, "error" to "File not found: $imagePath")
                                    }

                                    // The name carries the current time in milliseconds, so
                                    // successive saves get distinct names, for example
                                    // esim_coupon_12345.jpg followed by esim_coupon_12399.jpg.
                                    val fileName = "esim_coupon_${System.currentTimeMillis()}.jpg"

                                    val contentValues = ContentValues().apply {
                                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

                                        // On API 29 (Q) and later, MediaStore places the file from
                                        // RELATIVE_PATH, for example Pictures/MyAlbum.
                                        // IS_PENDING=1 keeps the item hidden from other apps until
                                        // its bytes are written and the flag is reset.
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/$albumName")
                                            put(MediaStore.Images.Media.IS_PENDING, 1)
                                        } else {
                                            // Before Q there is no RELATIVE_PATH column, so an
                                            // absolute path inside the public Pictures directory
                                            // is put in the DATA column instead.
                                            @Suppress("DEPRECATION")
                                            val picturesDir = android.os.Environment.getExternalStoragePublicDirectory(
                                                android.os.Environment.DIRECTORY_PICTURES
                                            )
                                            // mkdirs also creates missing parent folders, so the
                                            // album folder exists before MediaStore is given a
                                            // path inside it.
                                            val albumDir = java.io.File(picturesDir, albumName).apply {
                                                if (!exists()) mkdirs()
                                            }
                                            val outputFile = java.io.File(albumDir, fileName)
                                            put(MediaStore.Images.Media.DATA, outputFile.absolutePath)
                                        }
                                    }

                                    val resolver = activity.contentResolver
                                    // insert returns null when no row can be created, which the
                                    // elvis branch below turns into a failure map.
                                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                                    // Both streams are opened with use, so they are closed even
                                    // when copyTo throws, and the exception then falls to the
                                    // catch.
                                    uri?.let { imageUri ->
                                        resolver.openOutputStream(imageUri)?.use { outputStream ->
                                            file.inputStream().use { inputStream ->
                                                inputStream.copyTo(outputStream)
                                            }
                                        }

                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                            // Clearing the reused ContentValues makes the update
                                            // send only IS_PENDING=0, which publishes the finished
                                            // item without rewriting its name or path.
                                            contentValues.clear()
                                            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                                            resolver.update(imageUri, contentValues, null, null)
                                        }

                                        mapOf("success" to true)
                                    } ?: mapOf("success" to false, "error" to "Failed to create media store entry")

                                } catch (e: Exception) {
                                    Log.e(TAG, "Failed to save image to gallery: ${e.message}", e)
                                    // e.message may be null, so the "error" value in this map can
                                    // be null.
                                    mapOf("success" to false, "error" to e.message)
                                }
                            }

                            // The reply is sent on the main dispatcher, so the caller receives it
                            // on the UI thread even though the copy ran on IO.
                            withContext(Dispatchers.Main) {
                                result.success(saveResult)
                            }
                        }
                    }
                    else -> result.notImplemented()
                }
            }
            // Same flow as the image branch, but it targets the Downloads collection and keeps the
            // caller's file name.
            1 -> {
                when (call.method) {
                    "savePdfToDownloads" -> {
                        val pdfPath = call.argument<String>("pdfPath")
                        // Without a fileName argument the name is built from the current
                        // milliseconds, for example document_12345.pdf; a supplied name is used
                        // unchanged.
                        val fileName = call.argument<String>("fileName") ?: "document_${System.currentTimeMillis()}.pdf"
                        CoroutineScope(Dispatchers.IO).launch {
                            val saveResult = withContext(Dispatchers.IO) {
                                try {
                                    val file = java.io.File(pdfPath)
                                    if (!file.exists()) {
                                        // A null pdfPath reaches the File constructor first and
                                        // throws, so only a non-null but absent path produces this
                                        // message.
                                        return@withContext mapOf("success" to false, "error" to "File not found: $pdfPath")
                                    }

                                    val contentValues = ContentValues().apply {
                                        put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                                        put(MediaStore.Downloads.MIME_TYPE, "application/pdf")

                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                            // On Q and later the file goes straight into the
                                            // Downloads directory, with no subfolder.
                                            put(MediaStore.Downloads.RELATIVE_PATH, android.os.Environment.DIRECTORY_DOWNLOADS)
                                            put(MediaStore.Downloads.IS_PENDING, 1)
                                        } else {
                                            @Suppress("DEPRECATION")
                                            val downloadsDir = android.os.Environment.getExternalStoragePublicDirectory(
                                                android.os.Environment.DIRECTORY_DOWNLOADS
                                            )
                                            // Before Q the absolute target path in the public
                                            // Downloads directory is given through DATA; no folder
                                            // is created here because the file sits directly in
                                            // that directory.
                                            val outputFile = java.io.File(downloadsDir, fileName)
                                            put(MediaStore.Downloads.DATA, outputFile.absolutePath)
                                        }
                                    }

                                    val resolver = activity.contentResolver
                                    val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)

                                    uri?.let { downloadUri ->
                                        resolver.openOutputStream(downloadUri)?.use { outputStream ->
                                            file.inputStream().use { inputStream ->
                                                inputStream.copyTo(outputStream)
                                            }
                                        }

                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                            contentValues.clear()
                                            contentValues.put(MediaStore.Downloads.IS_PENDING, 0)
                                            // Resetting IS_PENDING to 0 through the cleared
                                            // ContentValues makes the download visible once the
                                            // copy has finished.
                                            resolver.update(downloadUri, contentValues, null, null)
                                        }

                                        mapOf("success" to true)
                                    } ?: mapOf("success" to false, "error" to "Failed to create media store entry")

                                } catch (e: Exception) {
                                    Log.e(TAG, "Failed to save PDF to downloads: ${e.message}", e)
                                    mapOf("success" to false, "error" to e.message)
                                }
                            }

                            // Switches to the main dispatcher to reply, as in the image branch.
                            withContext(Dispatchers.Main) {
                                result.success(saveResult)
                            }
                        }
                    }
                    else -> result.notImplemented()
                }
            }
            // Chat group: initialize hands over the license, the two setters update
            // activity.sessionToken, and show opens the chat screen.
            2 -> {
                when (call.method) {
                    "initialize" -> {
                        val licenseId = call.argument<String>("licenseId")
                        // Null and whitespace-only IDs are rejected before the helper is called,
                        // so setLicense only ever sees a non-blank value.
                        if (licenseId.isNullOrBlank()) {
                            result.error("INVALID_ARGUMENT", "licenseId is required", null)
                        } else {
                            try {
                                // The application context is passed rather than the activity.
                                ServiceHelper.setLicense(activity.applicationContext, licenseId)
                                Log.d(TAG, "✅ LiveChat SDK initialized with licenseId=$licenseId")
                                result.success(true)
                            } catch (e: Exception) {
                                Log.e(TAG, "❌ LiveChat initialize failed", e)
                                result.error("LIVECHAT_INIT_ERROR", e.message, null)
                            }
                        }
                    }
                    "setCustomerInfo" -> {
                        // Every argument is read with a safe cast, so a missing or wrongly typed
                        // value becomes null instead of throwing.
                        val args = call.arguments as? Map<*, *>
                        val name = args?.get("name") as? String
                        val email = args?.get("email") as? String
                        val groupId = args?.get("groupId") as? String

                        // sessionToken changes only when groupId is present; a call without it
                        // keeps the previous value.
                        activity.sessionToken = groupId ?: activity.sessionToken

                        val customParams = args?.get("customParams") as? Map<*, *>
                        if (customParams != null) {
                            // Only entries whose key and value are both Strings survive, e.g.
                            // {"plan":"gold","age":30} yields {plan=gold}.
                            val pairs = customParams.mapNotNull { (k, v) ->
                                if (k is String && v is String) Pair(k, v) else null
                            }
                            pairs.toMap()
                        }

                        // The reply is true whatever the arguments contained.
                        result.success(true)
                    }
                    "setGroupId" -> {
                        val groupId = call.argument<String>("groupId")
                        // Unlike setCustomerInfo, a missing groupId here sets sessionToken to
                        // null.
                        activity.sessionToken = groupId
                        result.success(true)
                    }
                    "show" -> {
                        try {
                            // Success means the start request was issued; it does not wait for the
                            // chat screen to appear.
                            val intent = Intent(activity, LiveChatActivity::class.java)
                            activity.startActivity(intent)
                            result.success(true)
                        } catch (e: ClassNotFoundException) {
                            Log.e(TAG, "LiveChatActivity not found", e)
                            result.error("LIVECHAT_NOT_AVAILABLE", "LiveChatActivity not found", null)
                        } catch (e: Exception) {
                            Log.e(TAG, "LiveChat show failed", e)
                            // Any other failure from building or starting the intent is reported
                            // with its message under LIVECHAT_ERROR.
                            result.error("LIVECHAT_ERROR", e.message, null)
                        }
                    }
                    else -> result.notImplemented()
                }
            }
            // Antom payment group. The reply is not sent here but parked in activity.activeResult
            // for the payment flow to complete later.
            3 -> {
                when (call.method) {
                    "startAntomPayment" -> {
                        // orEmpty turns a missing argument into "", which the emptiness check
                        // below rejects.
                        val paymentSessionData = call.argument<String>("paymentSessionData").orEmpty()
                        // Without antomUseSandbox the flow runs with sandbox off.
                        val antomUseSandbox = call.argument<Boolean>("antomUseSandbox") ?: false
                        if (paymentSessionData.isEmpty()) {
                            result.error("INVALID_ARGS", "paymentSessionData 为空", null)
                        } else if (activity.activeResult != null) {
                            // Prevent result overwrite from concurrent startAntomPayment calls
                            result.error("ANTOM_BUSY", "已有 Antom 支付流程正在进行中", null)
                        } else {
                            // While activeResult is non-null, further startAntomPayment calls are
                            // refused with ANTOM_BUSY, so it must be cleared once the payment
                            // ends.
                            activity.activeResult = result

                            // 取消旧的兜底任务，并注册 90 秒后执行的新任务
                            activity.screenshotPoller?.let { activity.mainHandler.removeCallbacks(it) }
                            // A new ScreenshotCheckTask built with argument 0 replaces the
                            // previous one in screenshotPoller.
                            activity.screenshotPoller = ScreenshotCheckTask(activity, 0)
                            // 90_000 ms is 90 seconds; the task runs on activity.mainHandler
                            // unless it is removed first.
                            activity.mainHandler.postDelayed(activity.screenshotPoller!!, 90_000)

                            // runOnUiThread runs the block at once when already on the UI thread
                            // and posts it otherwise.
                            activity.runOnUiThread {
                                activity.doStartAntomPayment(paymentSessionData, antomUseSandbox)
                            }
                            // The result is completed later through activeResult
                        }
                    }
                    else -> result.notImplemented()
                }
            }
            // PayPal group. initialize must succeed before startCheckout, which parks its reply in
            // activity.pendingResult for the SDK callbacks.
            4 -> {
                when (call.method) {
                    "initialize" -> {
                        try {
                            val args = call.arguments as? Map<*, *>
                            val clientId = (args?.get("clientId") as? String).orEmpty()
                            // The environment falls back to "sandbox" and is lowercased, so "LIVE"
                            // and "Production" both match below.
                            val environmentStr = ((args?.get("environment") as? String) ?: "sandbox").lowercase()
                            val returnUrl = (args?.get("returnUrl") as? String).orEmpty()
                            // clientId is checked before returnUrl, so a call missing both reports
                            // only the clientId error.
                            if (clientId.isBlank()) {
                                result.error("INVALID_ARGS", "clientId is required", null)
                            } else if (returnUrl.isBlank()) {
                                result.error("INVALID_ARGS", "returnUrl is required", null)
                            } else {
                                // "live" or "production" select LIVE; any other text, e.g.
                                // "staging", silently selects SANDBOX.
                                val env = when (environmentStr) {
                                    "live", "production" -> Environment.LIVE
                                    else -> Environment.SANDBOX
                                }
                                // Currency is fixed to USD and the user action to PAY_NOW,
                                // whatever the caller sends.
                                val config = CheckoutConfig(
                                    application = activity.application,
                                    clientId = clientId,
                                    environment = env,
                                    currencyCode = CurrencyCode.USD,
                                    userAction = UserAction.PAY_NOW,
                                    returnUrl = returnUrl
                                )
                                // setConfig runs before the flags are set, so if it throws,
                                // payPalConfigured stays as it was and the catch reports
                                // PAYPAL_INIT_ERROR.
                                PayPalCheckout.setConfig(config)
                                // payPalConfigured is the "initialized" flag that
                                // startCheckout checks. screenshotWatching is the gate for the
                                // lastPendingResult fallback in the callbacks.
                                payPalConfigured = true
                                activity.screenshotWatching = true
                                Log.d(TAG, "✅ PayPal initialized env=$environmentStr returnUrl=$returnUrl")
                                result.success(true)
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "❌ PayPal initialize failed", e)
                            result.error("PAYPAL_INIT_ERROR", e.message, null)
                        }
                    }
                    "startCheckout" -> {
                        // A missing orderId becomes "" and is rejected by the blank check.
                        val orderId = call.argument<String>("orderId").orEmpty()
                        if (orderId.isBlank()) {
                            result.error("INVALID_ARGS", "orderId is required", null)
                        } else if (!payPalConfigured) {
                            result.error("PAYPAL_NOT_INITIALIZED", "PayPal not initialized", null)
                        } else if (activity.pendingResult != null) {
                            result.error("PAYPAL_BUSY", "PayPal checkout already in progress", null)
                        } else {
                            // The reply is parked before the callbacks are registered, so any
                            // callback that fires finds it.
                            activity.pendingResult = result
                            try {
                                // Callbacks are registered on every checkout, so their closures
                                // read the activity fields at the moment they fire.
                                PayPalCheckout.registerCallbacks(
                                    onApprove = OnApprove { approval ->
                                        var internal = activity.pendingResult
                                        // When pendingResult has already been cleared but
                                        // screenshotWatching is still on, the reply falls back to
                                        // activity.lastPendingResult.
                                        if (internal == null && activity.screenshotWatching) {
                                            Log.w(TAG, "⚠️ PayPal onApprove fired but pendingResult is null, using zombie callback")
                                            internal = activity.lastPendingResult
                                        }

                                        if (internal != null) {
                                            // The reply reports "captured" as soon as approval
                                            // arrives.
                                            internal.success(mapOf("status" to "captured"))
                                            // onApprove clears pendingResult and
                                            // screenshotWatching but leaves lastPendingResult as
                                            // it is, unlike onCancel and onError.
                                            activity.pendingResult = null
                                            activity.screenshotWatching = false
                                            // The activity start is posted to the main looper.
                                            // CLEAR_TOP with SINGLE_TOP brings the existing
                                            // MainActivity back to the front and removes
                                            // activities stacked above it, instead of creating a
                                            // new instance.
                                            Handler(Looper.getMainLooper()).post {
                                                val intent = Intent(activity, MainActivity::class.java).apply {
                                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                }
                                                activity.startActivity(intent)
                                            }
                                        } else {
                                            // With no reply available, nothing is sent here; only
                                            // this log line records the approval.
                                            Log.w(TAG, "⚠️ PayPal onApprove fired after reentry, waiting for background poller")
                                        }
                                    },
                                    onCancel = OnCancel {
                                        var internal = activity.pendingResult
                                        if (internal == null && activity.screenshotWatching) {
                                            internal = activity.lastPendingResult
                                        }
                                        // The safe call skips the reply when neither result is
                                        // available, but the fields below are still cleared.
                                        internal?.success(mapOf("status" to "cancel"))
                                        activity.pendingResult = null
                                        // lastPendingResult is also cleared, so a later callback
                                        // cannot answer through it again.
                                        activity.lastPendingResult = null
                                        activity.screenshotWatching = false
                                    },
                                    onError = OnError { error ->
                                        var internal = activity.pendingResult
                                        if (internal == null && activity.screenshotWatching) {
                                            internal = activity.lastPendingResult
                                        }
                                        // A null error.reason is sent as "unknown".
                                        internal?.success(mapOf("status" to "failed", "error" to (error.reason ?: "unknown")))
                                        activity.pendingResult = null
                                        activity.lastPendingResult = null
                                        activity.screenshotWatching = false
                                    }
                                )
                                // The order already exists under orderId; CreateOrder only hands
                                // that ID to the SDK.
                                PayPalCheckout.startCheckout(
                                    CreateOrder { createOrderActions ->
                                        createOrderActions.set(orderId)
                                    }
                                )
                            } catch (e: Exception) {
                                Log.e(TAG, "❌ PayPal startCheckout failed", e)
                                // If registering or starting throws, the parked reply is answered
                                // with "failed" and cleared, so the next startCheckout is not
                                // refused as busy.
                                activity.pendingResult?.success(
                                    mapOf("status" to "failed", "error" to (e.message ?: "exception"))
                                )
                                activity.pendingResult = null
                            }
                        }
                    }
                    else -> result.notImplemented()
                }
            }
            // Emulator check built from Build fields. It returns true when any single rule
            // matches.
            5 -> {
                when (call.method) {
                    "isEmulator" -> {
                        // Each field is null-guarded and lowercased, so every comparison below is
                        // case-insensitive and never sees null.
                        val brand = (Build.BRAND ?: "").lowercase()
                        val device = (Build.DEVICE ?: "").lowercase()
                        val model = (Build.MODEL ?: "").lowercase()
                        val product = (Build.PRODUCT ?: "").lowercase()
                        val manufacturer = (Build.MANUFACTURER ?: "").lowercase()
                        val fingerprint = (Build.FINGERPRINT ?: "").lowercase()
                        val hardware = (Build.HARDWARE ?: "").lowercase()
                        // hardware is left out of fields; it is tested only against "ranchu" and
                        // "goldfish".
                        val fields = listOf(brand, device, model, product, manufacturer, fingerprint)
                        // SUPPORTED_ABIS is lowercased too; any failure yields an empty list, and
                        // then the final x86 rule cannot match.
                        val abis: Collection<String> = try {
                            Build.SUPPORTED_ABIS?.map { it.lowercase() } ?: emptyList()
                        } catch (e: Throwable) {
                            emptyList()
                        }
                        // Specific names count on their own: hardware "ranchu" or a field
                        // containing "bluestacks" returns true on any ABI. Broad words such as
                        // "sdk" or "generic" also need an x86 ABI, so a model "sdk_phone" with
                        // only arm64-v8a is not flagged by that rule.
                        val isEmulator = (
                            (fingerprint.startsWith("google/sdk_gphone") && brand == "google") ||
                            (model.contains("sdk_gphone") && product.contains("sdk_gphone")) ||
                            (fingerprint.startsWith("generic") && fingerprint.contains("vbox")) ||
                            hardware.contains("ranchu") ||
                            hardware.contains("goldfish") ||
                            fields.any { field ->
                                listOf("nox", "genymotion", "bluestacks", "ldplayer", "mumu")
                                    .any { keyword -> field.contains(keyword) }
                            } ||
                            (fields.any { field ->
                                listOf("emulator", "sdk", "generic")
                                    .any { keyword -> field.contains(keyword) }
                            } &&
                            abis.any { it.contains("x86") })
                        )
                        // The reply is a plain Boolean; no branch here reports an error.
                        result.success(isEmulator)
                    }
                    else -> result.notImplemented()
                }
            }
            // Install referrer group. The reply is sent from the asynchronous setup callback, not
            // from this call.
            6 -> {
                when (call.method) {
                    "getInstallReferrer" -> {
                        // A new client is built on every call and disconnected after its single
                        // setup callback.
                        val referrerClient = InstallReferrerClient.newBuilder(activity.applicationContext).build()
                        referrerClient.startConnection(object : InstallReferrerStateListener {
                            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                                when (responseCode) {
                                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                                        try {
                                            // Reading installReferrer can throw RemoteException,
                                            // which is answered with null instead of an error.
                                            val response = referrerClient.installReferrer
                                            // A null referrer string is sent as "". Both
                                            // timestamps are in seconds as the referrer API
                                            // reports them.
                                            result.success(mapOf(
                                                "referrerClick" to (response.installReferrer ?: ""),
                                                "clickTimestamp" to response.referrerClickTimestampSeconds,
                                                "installBeginTimestamp" to response.installBeginTimestampSeconds
                                            ))
                                        } catch (e: RemoteException) {
                                            Log.e(TAG, "getInstallReferrer failed", e)
                                            result.success(null)
                                        }
                                    }
                                    else -> {
                                        // Any response code other than OK, e.g.
                                        // FEATURE_NOT_SUPPORTED or SERVICE_UNAVAILABLE, is
                                        // answered with null.
                                        result.success(null)
                                    }
                                }
                                // The connection is ended after every response code, once the
                                // reply has been sent.
                                referrerClient.endConnection()
                            }

                            // A disconnect before setup finishes sends no reply to the caller from
                            // this listener.
                            override fun onInstallReferrerServiceDisconnected() {
                                // Will retry on next call
                            }
                        })
                    }
                    else -> result.notImplemented()
                }
            }
            // Android ID group. Both a null ID and an exception are answered with "", so the
            // caller never gets an error here.
            7 -> {
                when (call.method) {
                    "getAndroidId" -> {
                        try {
                            val androidId = Settings.Secure.getString(
                                activity.contentResolver,
                                Settings.Secure.ANDROID_ID
                            ) ?: ""
                            result.success(androidId)
                        } catch (e: Exception) {
                            Log.e(TAG, "getAndroidId failed", e)
                            result.success("")
                        }
                    }
                    else -> result.notImplemented()
                }
            }
            // eSIM support group. The check itself lives in the activity, and an exception is
            // answered with null rather than a channel error.
            8 -> {
                when (call.method) {
                    "isESimSupported" -> {
                        try {
                            result.success(activity.isESimSupported())
                        } catch (e: Exception) {
                            Log.e(TAG, "eSIM 检测异常", e)
                            result.success(null)
                        }
                    }
                    else -> result.notImplemented()
                }
            }
            else -> {
                // Any other index serves analytics calls. The outer try turns exceptions not
                // caught inside a branch into TALKING_DATA_ERROR.
                val method = call.method
                try {
                    // arguments is cast once to a map; a non-map payload leaves args null, so
                    // every args lookup below yields null.
                    val args = call.arguments as? Map<*, *>
                    when (method) {
                        "initTalkingData", "init" -> {
                            // "initTalkingData" and "init" are aliases. appId and channelId may be
                            // null when absent.
                            activity.initTalkingData(
                                appId = call.argument("appId"),
                                channelId = call.argument("channelId")
                            )
                            result.success(null)
                        }
                        "setUserId" -> {
                            // A missing userId produces a profile named "", always typed
                            // REGISTERED.
                            val userId = args?.get("userId") as? String
                            try {
                                val profile = com.tendcloud.tenddata.TalkingDataProfile.createProfile()
                                // If createProfile returns null, no profile is sent, but the call
                                // still succeeds.
                                if (profile != null) {
                                    profile.setName(userId ?: "")
                                    profile.setType(com.tendcloud.tenddata.TalkingDataProfileType.REGISTERED)
                                    com.tendcloud.tenddata.TalkingDataSDK.onProfileUpdate(profile)
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "TalkingData setUserId failed", e)
                            }
                            // SDK failures inside the inner try are only logged, so setUserId
                            // always replies success.
                            result.success(null)
                        }
                        "onPageBegin" -> {
                            val pageName = args?.get("pageName") as? String
                            // Only a missing pageName is an error; an SDK failure is logged and
                            // still answered with success.
                            if (pageName != null) {
                                try {
                                    com.tendcloud.tenddata.TalkingDataSDK.onPageBegin(activity.applicationContext, pageName)
                                } catch (e: Exception) {
                                    Log.e(TAG, "TalkingData onPageBegin failed: $pageName", e)
                                }
                                result.success(null)
                            } else {
                                result.error("INVALID_ARGUMENT", "pageName is required", null)
                            }
                        }
                        "onPageEnd" -> {
                            val pageName = args?.get("pageName") as? String
                            // Mirrors onPageBegin, including the success reply after a logged SDK
                            // failure.
                            if (pageName != null) {
                                try {
                                    com.tendcloud.tenddata.TalkingDataSDK.onPageEnd(activity.applicationContext, pageName)
                                } catch (e: Exception) {
                                    Log.e(TAG, "TalkingData onPageEnd failed: $pageName", e)
                                }
                                result.success(null)
                            } else {
                                result.error("INVALID_ARGUMENT", "pageName is required", null)
                            }
                        }
                        "onEvent" -> {
                            val eventId = args?.get("eventId") as? String
                            // The cast checks only that the value is a Map; key and value types
                            // are not verified, because of generic erasure.
                            @Suppress("UNCHECKED_CAST")
                            val params = args?.get("parameters") as? Map<String, Any>
                            // params may be null when "parameters" is absent or not a map; only
                            // eventId is required.
                            if (eventId != null) {
                                activity.trackTalkingDataEvent(eventId, params)
                                result.success(null)
                            } else {
                                result.error("INVALID_ARGUMENT", "eventId is required", null)
                            }
                        }
                        "setAccount" -> {
                            val accountId = args?.get("accountId") as? String
                            // Any numeric accountType is truncated with toInt, and it defaults to
                            // 1 when absent. For example, 0 gives ANONYMOUS, while 1, 2 or 2.7
                            // (truncated to 2) give REGISTERED.
                            val accountType = (args?.get("accountType") as? Number)?.toInt() ?: 1

                            // Use TalkingDataProfile to identify the user
                            if (accountId != null) {
                                try {
                                    val profile = com.tendcloud.tenddata.TalkingDataProfile.createProfile()
                                    if (profile != null) {
                                        profile.setName(accountId)
                                        profile.setType(
                                            if (accountType == 0) {
                                                com.tendcloud.tenddata.TalkingDataProfileType.ANONYMOUS
                                            } else {
                                                com.tendcloud.tenddata.TalkingDataProfileType.REGISTERED
                                            }
                                        )
                                        com.tendcloud.tenddata.TalkingDataSDK.onProfileUpdate(profile)
                                    }
                                } catch (e: Exception) {
                                    Log.e(TAG, "TalkingData setAccount failed", e)
                                }
                                // As with the other profile calls, an SDK failure is logged and
                                // the reply is still success.
                                result.success(null)
                            } else {
                                result.error("INVALID_ARGUMENT", "accountId is required", null)
                            }
                        }
                        else -> result.notImplemented()
                    }
                } catch (e: Exception) {
                    // Reached only for exceptions thrown outside the inner try blocks, such as an
                    // error from initTalkingData or trackTalkingDataEvent.
                    Log.e(TAG, "TalkingData $method failed", e)
                    result.error("TALKING_DATA_ERROR", e.message, null)
                }
            }
        }
    }

}
