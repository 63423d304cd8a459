/*
 * Stores up to four untyped arguments and an integer tag at construction, then on run() casts them
 * back according to the tag and does one of fourteen unrelated jobs. Tags 0–3 and the default
 * branch pass the cast values to static helpers. Tag 4 fills a result holder and releases a latch,
 * and tag 5 post-processes a recorded video with remuxing, optional encryption and crash-recovery
 * handling. Tag 6 restores a window callback and attaches a draw listener, tags 7 and 8 complete
 * TaskCompletionSource futures, and tags 9–12 relay WebViewClient events over named message
 * channels. Each tag must come with arguments of the matching types in the matching order, because
 * no cast is checked until run() reaches that branch.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.view.Window
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.analytics.SessionState
import app.bridge2.TaggedHolder
import app.bridge3.InstanceManager
import app.bridge3.PluginHandler
import app.bridge3.RegistrarHolder3
import ui.saveable.LambdaDispatcher
import app.capture.CaptureSource
import app.collections.ListUtils
import app.compose.ComposeTreeCapture
import app.context.AppContextHolder
import app.firebase.AnrCallback
import app.firebase.FirebaseAppInstance
import input.LogUtils
import app.messaging.ImageDataSource
import app.recording.ActivityRecorder
import app.response.ResponseWrapper
import app.saveable.AppResult
import app.saveable.FirebaseRegistry
import app.saveable.SaveableRegistry
import app.session2.CrashRecoveryError
import app.session2.DiagnosticUtils
import app.session2.FeatureFlags
import app.session2.RecordingOptions
import app.session2.ScreenVideoController
import app.session2.UxCamUtils
import app.session2.VideoEncryptor
import app.support.Box
import app.timeline.EventTracker
import app.validation.Validation
import com.alipay.ams.component.sdk.payment.element.PaymentElementProcessorUtil
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.google.android.gms.internal.measurement.v0_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.paypal.checkout.error.ErrorReason
import com.paypal.checkout.error.OnError
import com.paypal.pyplcheckout.data.model.DebugConfigManager
import com.paypal.pyplcheckout.instrumentation.constants.PEnums
import com.paypal.pyplcheckout.ui.utils.PYPLCheckoutUtils
import com.uxcam.screenaction.log.Verbose
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.CountDownLatch

class MultiTaskRunnable : Runnable {
    
    /**
     * These four slots hold per-tag arguments by position, and their meaning changes with typeTag:
     * field1 is a Window for tag 6 but a RegistrarHolder3 for tags 9 to 12.
     */
    val field1: Any?
    val field2: Any?
    val field3: Any?
    val field4: Any?
    val typeTag: Int

    /**
     * Stores the arguments exactly as given, with no type check. A mismatched argument fails as a
     * cast exception only when run() executes the branch for this tag.
     */
    constructor(bridgeChannelHolder: Any?, session: Any?, track: Any?, result: Any?, type: Int) {
        this.field1 = bridgeChannelHolder
        this.field2 = session
        this.field3 = track
        this.field4 = result
        this.typeTag = type
    }

    override fun run() {
        when (typeTag) {
            0 -> {
                val context = field3 as Context
                val captureConfig = field4 as com.alipay.ams.component.b.c_2
                // All four casts run before the helper is entered, so a wrong argument type throws
                // here and the helper never starts.
                PaymentElementProcessorUtil.a(
                    (field1 as com.alipay.ams.component.n.c_2),
                    (field2 as com.alipay.ams.component.p.a_2),
                    context,
                    captureConfig
                )
            }

            1 -> {
                val re = field1 as OnError
                val ex = field2 as Exception
                val pxc = field3 as ErrorReason
                val cb = field4 as DebugConfigManager
                // The DebugConfigManager held in field4 is passed to the static helper as an
                // argument and is not used as the receiver.
                DebugConfigManager.a(re, ex, pxc, cb)
            }

            2 -> {
                val pm = field1 as String
                val key = field2 as PYPLCheckoutUtils
                val config = field3 as String
                val wv = field4 as WebView
                // The PYPLCheckoutUtils instance is the second argument of this static call. In
                // tag 3 it is the first.
                PYPLCheckoutUtils.h(pm, key, config, wv)
            }

            3 -> {
                val key = field1 as PYPLCheckoutUtils
                val context = field2 as Activity
                val pxc = field3 as PEnums.EventCode
                val flowToken = field4 as String
                PYPLCheckoutUtils.d(key, context, pxc, flowToken)
            }

            4 -> {
                val ref = field1 as kotlin.jvm.internal.z_2
                val manager = field2 as ComposeTreeCapture
                val target = field3 as CaptureSource
                val latch = field4 as CountDownLatch
                // The element is written before countDown. Under CountDownLatch's memory
                // guarantee, a thread returning from await() therefore sees it. If
                // collectComposeSensitiveViews throws, the latch is not counted down.
                ref.element = manager.collectComposeSensitiveViews(target)
                latch.countDown()
            }

            5 -> {
                val encodingResult = field2 as File
                val options = field3 as RecordingOptions?
                val output = field4 as EventTracker

                try {
                    // Remux H.264 to MP4 if needed
                    var videoToEncrypt = encodingResult
                    // Stays null unless a remux happens. It then keeps the H.264 source so the
                    // source can be deleted once the MP4, and any encrypted copy, exists.
                    var rawFile: File? = null
                    if (DiagnosticUtils.isH264File(encodingResult)) {
                        // The destination is options.outputFile when options is non-null,
                        // otherwise video.mp4 beside the input. For example, /x/rec.h264 with null
                        // options is remuxed into /x/video.mp4. If the input has no parent,
                        // mp4Dest is null and is passed on as is.
                        val mp4Dest = if (options != null) {
                            options.outputFile
                        } else {
                            encodingResult.getParentFile()?.let { File(it, "video.mp4") }
                        }

                        val remuxed = DiagnosticUtils.muxH264ToMp4(encodingResult, mp4Dest)
                        // A null or missing output becomes an IOException. The catch block then
                        // runs the failure path instead of handing an absent file to the tracker.
                        if (remuxed == null || !remuxed.exists()) {
                            throw IOException("Remux failed")
                        }
                        rawFile = encodingResult
                        videoToEncrypt = remuxed
                    }

                    // Encrypt if enabled
                    if (options?.encrypted == true && videoToEncrypt.exists()) {
                        // Because of the exists() check, an encrypted flag with a missing file
                        // skips encryption and passes the unencrypted path on.
                        videoToEncrypt = VideoEncryptor.encrypt(videoToEncrypt)
                    }

                    // The raw H.264 file is deleted only after remux and encryption have both
                    // returned. Any earlier exception leaves it on disk.
                    if (rawFile != null && rawFile.exists()) rawFile.delete()

                    // videoToEncrypt is the final file. It is the MP4 if a remux ran, otherwise
                    // the original input, and it is replaced by the encrypted result when
                    // encryption ran.
                    output.onProcessingComplete(videoToEncrypt)

                    val logDetails = HashMap<String, String?>()
                    // The template yields "[ Video Post-Processing Complete ]".
                    val formatStr = "[ #event# ]".replace("#event#", "Video Post-Processing Complete")

                    logDetails["site_of_error"] = "VideoPostProcessor::process()"
                    logDetails["encrypted"] = (options?.encrypted == true).toString()
                    // The size is read from the final file, so with encryption on it is the length
                    // of the encrypted file.
                    logDetails["final_file_size"] = videoToEncrypt.length().toString()

                    UxCamUtils.logInfo(formatStr, logDetails)
                } catch (e: Exception) {
                    // Every failure inside the try lands here, including the remux IOException and
                    // exceptions thrown by onProcessingComplete.
                    val logDetails = HashMap<String, String?>()
                    val msgStr = "[ #event# ]".replace("#event#", "EXCEPTION")

                    logDetails["site_of_error"] = "VideoPostProcessor::process()"
                    logDetails["reason"] = e.message

                    UxCamUtils.logError(msgStr, logDetails)
                    Verbose.debugE(CrashRecoveryError(12, e), Verbose.LogTag.SCREEN_RECORDING)
                    // These casts sit outside any try. A tracker whose box or recordedFile has an
                    // unexpected type makes run() throw out of this catch block.
                    val box = output.box as Box
                    val recordedFile = output.recordedFile as File
                    val tag2Manager = box.value as ScreenVideoController
                    tag2Manager.telemetry.recordSessionComplete(
                        recordedFile.length(),
                        false
                    )
                    // When no application context is available, crash recovery is neither saved
                    // nor cleared.
                    val context = AppContextHolder.getContext()
                    if (context != null) {
                        // Recovery data is saved only when the crash_safe_video flag is on and the
                        // recorded file is still H.264. In every other case clearCrashRecovery is
                        // called.
                        if (FeatureFlags.isEnabled("crash_safe_video") && DiagnosticUtils.isH264File(recordedFile)
                        ) {
                            DiagnosticUtils.saveCrashRecovery(
                                context,
                                tag2Manager.sessionId,
                                recordedFile,
                                false,
                                1
                            )
                        } else {
                            DiagnosticUtils.clearCrashRecovery(context)
                        }
                    }
                    // The listener is notified last, after telemetry and crash-recovery handling.
                    // With no listener set, the error is only logged.
                    val l = tag2Manager.listener
                    if (l != null) {
                        (l.b_3 as ActivityRecorder).onError(e)
                    }
                }
            }

            6 -> {
                val window = field1 as Window
                // peekDecorView does not create the decor view. Until the window has one, this
                // branch returns early and leaves the callback and listeners unchanged.
                val decorView = window.peekDecorView()
                if (decorView == null) {
                    return
                }
                // The callback from field2 may be null and is installed as is.
                val originalCallback = field2 as Window.Callback?
                window.callback = originalCallback
                val frameMetrics = field3 as Runnable?
                val l = io.sentry.android.core.internal.util.d_2(
                    decorView,
                    frameMetrics
                )
                // The fourth argument has to be present.
                field4 as io.sentry.android.core.a0_2

                // Registering on the decor view's ViewTreeObserver makes the listener run on each
                // draw pass of that view tree.
                decorView.getViewTreeObserver().addOnDrawListener(l)
            }

            7 -> {
                val user = field1 as SessionState
                val name = field2 as String
                val value = field3 as String
                val source = field4 as TaskCompletionSource<Any?>
                // Exactly one of the two calls completes source, so a waiter on its task is
                // released either with a null result or with the exception.
                try {
                    val analytics = user.analytics
                    val measurement = analytics.a
                    measurement.a(v0_2(measurement, null, name, value, false))
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            8 -> {
                val registry = field1 as FirebaseRegistry
                val options = field2 as SaveableRegistry
                val name = field3 as String?
                val future = field4 as TaskCompletionSource<Any?>
                // Entries are keyed by the app name, which may be null.
                val cachedInstances = FirebaseRegistry.cache
                try {
                    val apiKey = options.apiKey
                    // Any exception from these checks goes to the catch below and completes
                    // future, before any app is built.
                    Validation.requireValue(apiKey, "ApiKey must be set.")
                    val applicationId = options.applicationId
                    Validation.requireValue(applicationId, "ApplicationId must be set.")
                    // Argument order matters here: applicationId, apiKey, then databaseUrl,
                    // trackingId, messagingSenderId, storageBucket and projectId.
                    val firebaseOptions =
                        AnrCallback(
                            applicationId,
                            apiKey,
                            options.databaseUrl,
                            options.trackingId, options.messagingSenderId, options.storageBucket, options.projectId
                        )
                    try {
                        Looper.prepare()
                    } catch (e: Exception) { // This error will occur if Looper has already been prepared which is ok
                    }
                    val authDomain = options.authDomain
                    // authDomain is cached only when present, and before initialization. A null
                    // authDomain leaves any earlier entry for that name in place.
                    if (authDomain != null) {
                        cachedInstances[name] = authDomain
                    }
                    val firebaseApp = FirebaseAppInstance.initialize(
                        registry.context, name, firebaseOptions
                    )
                    val setCallTask = TaskCompletionSource<Any?>()
                    val setCallRunnable =
                        androidx.fragment.app.c_2(
                            registry,
                            firebaseApp,
                            setCallTask, 24
                        )
                    // Tasks.await blocks this thread until setCallTask completes, and it throws
                    // when called on the main thread, so this branch has to run off the main
                    // thread.
                    FlutterFirebasePlugin.cachedThreadPool.execute(setCallRunnable)
                    // A failed setCallTask makes Tasks.await throw an ExecutionException. A result
                    // that is not an AppResult throws on the cast. Both end in the catch and
                    // complete future with the exception.
                    future.setResult(Tasks.await(setCallTask.getTask()) as AppResult)
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            9 -> {
                val callback =
                    LambdaDispatcher(6)

                // Tags 9 to 12 share one flow. The holder must be registered with its
                // InstanceManager, and then it is sent with the event arguments as a list on a
                // channel named after the WebViewClient callback.
                val pigeonInstance = field1 as RegistrarHolder3
                val api = pigeonInstance.api
                val viewArg = field2 as WebView
                val dontResendArg = field3 as Message
                val resendArg = field4 as Message

                val pigeonRegistrar = api.registrar

                // An unregistered instance means nothing is sent. The event is only logged as
                // missing-instance-error.
                if ((pigeonRegistrar.instanceManager as InstanceManager).containsInstance(
                        pigeonInstance
                    )
                ) {
                    val codec = pigeonRegistrar.getCodec()
                    val channel = TaggedHolder(
                        pigeonRegistrar.messenger as ImageDataSource,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
                        codec,
                        null
                    )

                    // The list is positional: the instance comes first, followed by the view and
                    // the two resubmission messages in slot order.
                    channel.sendRequest(
                        ListUtils.listOf(
                            pigeonInstance, viewArg, dontResendArg, resendArg
                        ),
                        PluginHandler(
                            callback,
                            2
                        )
                    )
                } else {
                    LogUtils.error(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
                        "",
                    )
                }
            }
            10 -> {
                val callback =
                    LambdaDispatcher(6)

                val pigeonInstance = field1 as RegistrarHolder3
                val api = pigeonInstance.api
                val viewArg = field2 as WebView
                val handlerArg = field3 as SslErrorHandler
                val errorArg = field4 as SslError

                val pigeonRegistrar = api.registrar

                if ((pigeonRegistrar.instanceManager as InstanceManager).containsInstance(
                        pigeonInstance
                    )
                ) {
                    val codec = pigeonRegistrar.getCodec()
                    val channel = TaggedHolder(
                        pigeonRegistrar.messenger as ImageDataSource,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                        codec,
                        null
                    )

                    // Same flow as tag 9, with the SSL error handler and the SslError as the
                    // payload.
                    channel.sendRequest(
                        ListUtils.listOf(
                            pigeonInstance, viewArg, handlerArg, errorArg
                        ),
                        PluginHandler(
                            callback,
                            3
                        )
                    )
                } else {
                    LogUtils.error(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
                        "",
                    )
                }
            }
            11 -> {
                val callback =
                    LambdaDispatcher(6)

                val pigeonInstance = field1 as RegistrarHolder3
                val api = pigeonInstance.api
                val webViewArg = field2 as WebView
                val requestArg = field3 as WebResourceRequest
                val errorArg = field4 as WebResourceError

                val pigeonRegistrar = api.registrar

                if ((pigeonRegistrar.instanceManager as InstanceManager).containsInstance(
                        pigeonInstance
                    )
                ) {
                    val codec = pigeonRegistrar.getCodec()
                    val channel = TaggedHolder(
                        pigeonRegistrar.messenger as ImageDataSource,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                        codec,
                        null
                    )

                    // Unlike tags 9 and 10, the reply handler here is a ResponseWrapper, not a
                    // PluginHandler.
                    channel.sendRequest(
                        ListUtils.listOf(
                            pigeonInstance, webViewArg, requestArg, errorArg
                        ),
                        ResponseWrapper(
                            callback,
                            29
                        )
                    )
                } else {
                    LogUtils.error(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
                        "",
                    )
                }
            }
            12 -> {
                val callback =
                    LambdaDispatcher(6)

                val pigeonInstance = field1 as RegistrarHolder3
                val api = pigeonInstance.api
                val webViewArg = field2 as WebView
                val requestArg = field3 as WebResourceRequest
                val responseArg = field4 as WebResourceResponse

                val pigeonRegistrar = api.registrar

                if ((pigeonRegistrar.instanceManager as InstanceManager).containsInstance(
                        pigeonInstance
                    )
                ) {
                    val codec = pigeonRegistrar.getCodec()
                    val channel = TaggedHolder(
                        pigeonRegistrar.messenger as ImageDataSource,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                        codec,
                        null
                    )

                    // Same flow as tag 11, except the payload carries the WebResourceResponse of
                    // the failed request.
                    channel.sendRequest(
                        ListUtils.listOf(
                            pigeonInstance, webViewArg, requestArg, responseArg
                        ),
                        ResponseWrapper(
                            callback,
                            22
                        )
                    )
                } else {
                    LogUtils.error(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
                        "",
                    )
                }
            }
            else -> {
                // Reached for every typeTag outside 0..12. The four slots are cast as JSONObject,
                // String, ViewOnClickListener and String, and are passed in that order.
                val throwable = field3 as ViewOnClickListener
                val result = field4 as String
                ViewOnClickListener.a(
                    field1 as JSONObject,
                    field2 as String, throwable, result
                )
            }
        }
    }
}
