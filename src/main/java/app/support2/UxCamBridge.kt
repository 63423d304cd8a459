/*
 * Gives host code static entry points into a lazily built ServiceLocator and related singletons.
 * These cover pausing screen recording, tracking named events under per-session limits, keeping an
 * ignored-item list, deleting pending uploads, and reading recording state, screen name and
 * application context. logEvent checks each event against limits read from the locator's tracker
 * config and records it only if it passes; it then applies side effects for a few reserved event
 * names. setUpWebViewMessageHandlers separately binds one message channel per WebView operation,
 * giving each a distinct integer selector into one shared handler, or clears all of them when no
 * handler is given.
 */
package app.support2

import android.content.SharedPreferences
import app.bridge2.TaggedHolder
import app.bridge3.ApiHandler
import app.bridge3.DisplayListenerHelper
import app.callbacks.SessionTimer
import app.codec.FallbackCodec
import app.context.AppContextHolder
import app.coroutines.CoroutineBuilders
import app.tracking.EventTracker
import app.info.AppInfoSource
import app.messaging.PlatformCodec
import app.messaging.PlatformMessenger
import app.session2.ConfigureShortBreak
import app.session2.EventConfigHolder
import app.session2.FileStateManager
import app.session2.HashUtil as GlobalApis
import app.session2.RunningState
import app.session2.ServiceLocator
import app.session2.SessionLifecycle
import app.session2.SessionSetupJob
import app.session2.SessionState
import app.session2.SessionTask
import app.store.EventStore
import app.upload.UploadSettings
import com.braintreepayments.api.m1_2
import com.uxcam.screenaction.log.Verbose
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CopyOnWriteArrayList

object UxCamBridge {

    // Returns the shared ServiceLocator, creating it on first use.
    private fun serviceLocator(): ServiceLocator {
        // The unlocked read lets calls after the first skip the lock entirely. The second read
        // inside the synchronized block stops two threads that both saw null from each building
        // and publishing their own locator.
        var locator = ServiceLocator.instance
        if (locator == null) {
            synchronized(ServiceLocator::class.java) {
                locator = ServiceLocator.instance
                if (locator == null) {
                    // An existing m1_2.l or AppInfoSource.instance is reused as is. Each is
                    // created only when still null, so the locator is built from whatever
                    // instances are already installed.
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val provider = m1_2.l!!
                    if (AppInfoSource.instance == null) {
                        AppInfoSource.instance = AppInfoSource()
                    }
                    val appInfo = AppInfoSource.instance!!
                    val created = ServiceLocator(provider, appInfo)
                    ServiceLocator.instance = created
                    locator = created
                }
            }
        }
        // The assertion holds because every path through the block above either finds a locator or
        // assigns the one just created.
        return locator!!
    }

    @JvmStatic
    fun pauseScreenRecording(millis: Int) {
        // millis is widened to Long for ConfigureShortBreak with no range check, so zero or
        // negative values are passed on unchanged. The job goes to CoroutineBuilders.launch on the
        // dispatcher's own scope.
        val lifecycle = serviceLocator().getDispatcher()
        val shortBreak = ConfigureShortBreak(millis.toLong())
        CoroutineBuilders.launch(lifecycle.scope, null, null, SessionSetupJob(0, lifecycle, shortBreak), 3)
        val params = HashMap<String, String>()
        // Substituting into the template gives the tag "[ allowShortBreakForAnotherApp ]". The
        // param map then records the delay as a decimal string, for example 3000 becomes "3000".
        val eventName = "[ #event# ]".replace("#event#", "allowShortBreakForAnotherApp")
        params["pauseDelay"] = "" + millis
        GlobalApis.logInfo(eventName, params)
        // Every verbose log in this object sits in its own try/catch. A failure while logging only
        // prints a stack trace and never escapes the public call.
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal("Screen Recording has paused for allowShortBreakForAnotherApp",
                        Verbose.LogLevel.INFO, Verbose.LogTag.SCREEN_RECORDING)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun addIgnoredItem(item: String?) {
        // Null items are dropped silently. No duplicate check is made here, so the same string can
        // be added again.
        if (item != null) {
            serviceLocator().pendingEvents.add(item)
        }
    }

    @JvmStatic
    fun logEvent(event: String?, dict: Map<String, Any?>?) {
        // The tracker is fetched before the null check, so even a null event triggers locator
        // construction on first use.
        val tracker = serviceLocator().getRetryPolicy()
        // A null event only bumps nullEventCount. It still reaches the verbose dump below, then
        // returns before the reserved-name handling.
        if (event == null) {
            GlobalApis.eventStats().nullEventCount.incrementAndGet()
        } else {
            // This cast and the one on the store run before or outside the try, so a configSource
            // of another type throws ClassCastException to the caller. All three limits come from
            // the same eventConfig object.
            val eventConfig = (tracker.configSource as EventConfigHolder).config.eventConfig
            val maxEventLimit = eventConfig.maxEventsPerSession
            val maxAttributesLimit = eventConfig.maxParamsPerEvent
            val maxPropLimit = eventConfig.maxPropertySize
            val totalRecordingTime = SessionTimer.elapsedTime()
            var recordingTime = 0.0f
            // A non-positive elapsed time is treated as no active session: the event is counted in
            // noSessionCount and not recorded.
            if (totalRecordingTime <= 0.0f) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal("eventLimit: UXCam:logEvent: No session is being recorded - event '"
                                + event + "' will be ignored", Verbose.LogLevel.DEBUG, Verbose.LogTag.EVENT)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                GlobalApis.eventStats().noSessionCount.incrementAndGet()
            } else {
                val store = tracker.store as EventStore
                // Inside the try, recordingTime takes the elapsed value and becomes the event's
                // timestamp. For example, elapsedTime() of 12.5 passes 12.5 to record.
                val elapsed = totalRecordingTime - 0.0f
                try {
                    if (!(elapsed < 0.0f)) {
                        recordingTime = elapsed
                    }
                    // The count check uses >=, so with a limit of 100 an event is rejected once
                    // 100 are stored, while 99 stored still lets it through. This check runs
                    // first, so an oversized name on a full session counts only as limitExceeded.
                    if ((store.events as CopyOnWriteArrayList<*>).size >= maxEventLimit) {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal("EventValidation [" + event
                                        + "] event  will not be tracked. (event limit: " + maxEventLimit + ")",
                                        Verbose.LogLevel.WARNING, Verbose.LogTag.EVENT)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal("Event rejected - limit exceeded: " + event,
                                        Verbose.LogLevel.WARNING, Verbose.LogTag.EVENT)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        GlobalApis.eventStats().limitExceededCount.incrementAndGet()
                    } else if (EventTracker.byteSize(event) > 255) { // 255 bytes per event key
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal("EventValidation" + event
                                        + " event will not be tracked. (byte size limit per event key: 255 bytes)",
                                        Verbose.LogLevel.WARNING, Verbose.LogTag.EVENT)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal("Event rejected - name too large: " + event,
                                        Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        GlobalApis.eventStats().nameTooLargeCount.incrementAndGet()
                    } else {
                        // Receives the caller's attribute map, the per-event attribute cap, the
                        // property size cap, a fresh empty map, the name and the timestamp. Any
                        // further trimming of attributes happens inside record.
                        tracker.record(dict, maxAttributesLimit, maxPropLimit, HashMap<String, Any?>(), event, recordingTime)
                    }
                } catch (error: Throwable) {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal("EventValidator Failed to add event: " + event + " - "
                                    + error.message, Verbose.LogLevel.ERROR, Verbose.LogTag.EVENT)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal("Failed to add event: " + event + ": " + error.message,
                                    Verbose.LogLevel.ERROR, Verbose.LogTag.EVENT)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // This dump runs for every call, including null and rejected events. String concatenation
        // renders nulls as text, so a call with both arguments null logs "{null: null}".
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal("{" + event + ": " + dict + "}", Verbose.LogLevel.INFO, Verbose.LogTag.EVENT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (event == null) {
            return
        }

        // The reserved names are acted on even when the event above was rejected for limits, name
        // size or no active session. Any other name falls through with no effect.
        when (event) {
            "UXCam_IgnoreDataFilters" ->
                GlobalApis.sessionSettings().filterState.ignoreSessionFilterEnabled = true
            "UXCam_IgnoreVideoFilters" ->
                GlobalApis.sessionSettings().filterState.ignoreVideoFilterEnabled = true
            "UXCam_ForceSessionUpload" -> {
                // Forcing a session upload also turns on the global mobile-data upload flag.
                GlobalApis.sessionSettings().uploadState.shouldForceUploadSession = true
                UploadSettings.mobileDataUploadAllowed = true
                val lifecycle = SessionLifecycle.instance
                var prefs: SharedPreferences? = null
                // The id comes from the current lifecycle state's targetName. Without a
                // SessionLifecycle instance it is null and no preference is written.
                val uniqueId: String? = if (lifecycle != null) {
                    lifecycle.state.value.targetName()
                } else {
                    null
                }
                // The override is persisted only while no session is recording. For example, id
                // "abc" writes true under "override_mobile_data_data_only_setting_abc" in the
                // private "UXCamPreferences" file, and apply() commits it asynchronously.
                if (uniqueId != null && !isSessionRecording()) {
                    val ctx = AppContextHolder.getContext()
                    if (ctx != null) {
                        prefs = ctx.getSharedPreferences("UXCamPreferences", 0)
                    }
                    val key = "override_mobile_data_data_only_setting_" + uniqueId
                    // A missing application context leaves prefs null, so the key is silently not
                    // written.
                    if (prefs != null) {
                        prefs.edit().putBoolean(key, true).apply()
                    }
                }
            }
            else -> {
            }
        }
    }

    @JvmStatic
    fun deletePendingUploads() {
        try {
            // Deletion runs as SessionTask mode 4 on the manager's executor. The debug log fires
            // right after hand-off, not after deletion finishes; failures from getInstance or
            // execute are caught and logged.
            val manager = FileStateManager.getInstance()
            val task = SessionTask(manager, 4)
            manager.executor.execute(task)
            GlobalApis.logDebug("deletePendingUploadApiCalled", HashMap<String, Any?>())
        } catch (e: Exception) {
            e.printStackTrace()
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal("deletePendingUploads: Exception in deletePending Uploads",
                            Verbose.LogLevel.ERROR, Verbose.LogTag.SESSION_UPLOAD)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun clearIgnoredItems() {
        // Empties the same pendingEvents collection that addIgnoredItem fills.
        serviceLocator().pendingEvents.clear()
    }

    @JvmStatic
    fun isSessionRecording(): Boolean {
        // The primary check goes through the locator's session controller. Any Exception,
        // including one from building the locator, falls back to SessionLifecycle.instance, and a
        // null instance means false.
        return try {
            val locator = serviceLocator()
            locator.getSessionController().lifecycleManager
                    .state.value is RunningState
        } catch (e: Exception) {
            val lifecycle = SessionLifecycle.instance
            lifecycle != null && lifecycle.state.value is RunningState
        }
    }

    @JvmStatic
    fun getCurrentScreenName(): String {
        // A null current screen yields "unknown". A non-null value that is not a String makes the
        // cast throw.
        val activityName = serviceLocator().getEventMapper().currentScreen as String?
        return activityName ?: "unknown"
    }

    @JvmStatic
    fun initApplicationContext() {
        // Does nothing once a context is set, so repeated calls are cheap.
        if (AppContextHolder.getContext() == null) {
            try {
                AppContextHolder.appContext = AppContextHolder.resolveContext()
            } catch (ex: Exception) {
                // The five reflection-related failures are logged and swallowed, leaving the
                // context null. Every other Exception is rethrown to the caller.
                when (ex) {
                    is ClassNotFoundException,
                    is NoSuchMethodException,
                    is IllegalArgumentException,
                    is IllegalAccessException,
                    is InvocationTargetException -> {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                val msg = ex.message
                                Verbose.logInternal("Failed to initialize application context: "
                                        + (msg ?: ex.toString()), Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        ex.printStackTrace()
                    }
                    else -> throw ex
                }
            }
        }
    }

    @JvmStatic
    fun setUpWebViewMessageHandlers(
            binaryMessenger: PlatformMessenger,
            handler: DisplayListenerHelper?) {

        // The registrar's codec is used only when both the handler and its registrar are present;
        // otherwise FallbackCodec(1) is used. All channels below share this one codec.
        val registrar = handler?.registrar
        val codec: PlatformCodec = if (registrar != null) registrar.getMessageCodec() else FallbackCodec(1)

        // Every channel follows one pattern: with a handler it gets an ApiHandler carrying a fixed
        // selector, and without one setHandler(null) detaches it. The 23 channels use selectors 0
        // through 22, each exactly once.
        val defaultConstructorChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_defaultConstructor", codec, null)
        if (handler != null) {
            // ApiHandler receives the number, not the block's position. Reordering blocks changes
            // nothing, but editing a number changes which case of the shared handler a channel
            // reaches.
            defaultConstructorChannel.setHandler(ApiHandler(handler, 0))
        } else {
            defaultConstructorChannel.setHandler(null)
        }

        val settingsChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.settings", codec, null)
        if (handler != null) {
            settingsChannel.setHandler(ApiHandler(handler, 2))
        } else {
            settingsChannel.setHandler(null)
        }

        val loadDataChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.loadData", codec, null)
        if (handler != null) {
            loadDataChannel.setHandler(ApiHandler(handler, 6))
        } else {
            loadDataChannel.setHandler(null)
        }

        val loadDataWithBaseUrlChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.loadDataWithBaseUrl", codec, null)
        if (handler != null) {
            loadDataWithBaseUrlChannel.setHandler(ApiHandler(handler, 7))
        } else {
            loadDataWithBaseUrlChannel.setHandler(null)
        }

        val loadUrlChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.loadUrl", codec, null)
        if (handler != null) {
            loadUrlChannel.setHandler(ApiHandler(handler, 8))
        } else {
            loadUrlChannel.setHandler(null)
        }

        val postUrlChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.postUrl", codec, null)
        if (handler != null) {
            postUrlChannel.setHandler(ApiHandler(handler, 9))
        } else {
            postUrlChannel.setHandler(null)
        }

        val getUrlChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.getUrl", codec, null)
        if (handler != null) {
            getUrlChannel.setHandler(ApiHandler(handler, 10))
        } else {
            getUrlChannel.setHandler(null)
        }

        val canGoBackChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.canGoBack", codec, null)
        if (handler != null) {
            canGoBackChannel.setHandler(ApiHandler(handler, 12))
        } else {
            canGoBackChannel.setHandler(null)
        }

        val canGoForwardChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.canGoForward", codec, null)
        if (handler != null) {
            canGoForwardChannel.setHandler(ApiHandler(handler, 13))
        } else {
            canGoForwardChannel.setHandler(null)
        }

        val goBackChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.goBack", codec, null)
        if (handler != null) {
            goBackChannel.setHandler(ApiHandler(handler, 14))
        } else {
            goBackChannel.setHandler(null)
        }

        val goForwardChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.goForward", codec, null)
        if (handler != null) {
            // goForward takes 11 while goBack takes 14, so the selectors do not follow the order
            // of the channels in this list.
            goForwardChannel.setHandler(ApiHandler(handler, 11))
        } else {
            goForwardChannel.setHandler(null)
        }

        val reloadChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.reload", codec, null)
        if (handler != null) {
            reloadChannel.setHandler(ApiHandler(handler, 15))
        } else {
            reloadChannel.setHandler(null)
        }

        val clearCacheChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.clearCache", codec, null)
        if (handler != null) {
            clearCacheChannel.setHandler(ApiHandler(handler, 16))
        } else {
            clearCacheChannel.setHandler(null)
        }

        val evaluateJavascriptChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.evaluateJavascript", codec, null)
        if (handler != null) {
            evaluateJavascriptChannel.setHandler(ApiHandler(handler, 17))
        } else {
            evaluateJavascriptChannel.setHandler(null)
        }

        val getTitleChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.getTitle", codec, null)
        if (handler != null) {
            getTitleChannel.setHandler(ApiHandler(handler, 18))
        } else {
            getTitleChannel.setHandler(null)
        }

        // The full pigeon channel name must match the sender's string exactly. A typo leaves calls
        // on that channel with no handler.
        val setWebContentsDebuggingEnabledChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setWebContentsDebuggingEnabled", codec, null)
        if (handler != null) {
            setWebContentsDebuggingEnabledChannel.setHandler(ApiHandler(handler, 19))
        } else {
            setWebContentsDebuggingEnabledChannel.setHandler(null)
        }

        val setWebViewClientChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setWebViewClient", codec, null)
        if (handler != null) {
            setWebViewClientChannel.setHandler(ApiHandler(handler, 20))
        } else {
            setWebViewClientChannel.setHandler(null)
        }

        val addJavaScriptChannelChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.addJavaScriptChannel", codec, null)
        if (handler != null) {
            addJavaScriptChannelChannel.setHandler(ApiHandler(handler, 21))
        } else {
            addJavaScriptChannelChannel.setHandler(null)
        }

        val removeJavaScriptChannelChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.removeJavaScriptChannel", codec, null)
        if (handler != null) {
            removeJavaScriptChannelChannel.setHandler(ApiHandler(handler, 22))
        } else {
            removeJavaScriptChannelChannel.setHandler(null)
        }

        val setDownloadListenerChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setDownloadListener", codec, null)
        if (handler != null) {
            // The last four channels reuse the low selectors 1, 3, 4 and 5 that were skipped
            // earlier in the list.
            setDownloadListenerChannel.setHandler(ApiHandler(handler, 1))
        } else {
            setDownloadListenerChannel.setHandler(null)
        }

        val setWebChromeClientChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setWebChromeClient", codec, null)
        if (handler != null) {
            setWebChromeClientChannel.setHandler(ApiHandler(handler, 3))
        } else {
            setWebChromeClientChannel.setHandler(null)
        }

        val setBackgroundColorChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setBackgroundColor", codec, null)
        if (handler != null) {
            setBackgroundColorChannel.setHandler(ApiHandler(handler, 4))
        } else {
            setBackgroundColorChannel.setHandler(null)
        }

        // The destroy channel is bound like the others, with selector 5. Passing a null handler
        // here, as for every channel, clears any handler previously set on that name.
        val destroyChannel = TaggedHolder(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.destroy", codec, null)
        if (handler != null) {
            destroyChannel.setHandler(ApiHandler(handler, 5))
        } else {
            destroyChannel.setHandler(null)
        }
    }
}
