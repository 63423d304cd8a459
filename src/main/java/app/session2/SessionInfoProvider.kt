/*
 * Gathers environment, device, app, session, network and limit data into a VerificationContext.
 * buildSessionRequest and buildTriggerRequest each choose the session info and the refresh flag,
 * then pass them to buildContext. buildContext calls every builder afresh on each request, so only
 * the BatchLimits object is cached.
 */
package app.session2

import android.content.Context
import app.context.AppContextHolder
import app.info.AppInfoSource
import app.build.BuildChannel
import app.flutter.FlutterRegistry
import app.layout.NetworkUtil
import app.session2.ConfigHolder as ConfigProvider
import app.support2.DeviceIds
import com.braintreepayments.api.m1_2
import java.util.TimeZone

internal class SessionInfoProvider(
    private val context: Context,
    configProvider: ConfigProvider?,
    networkThresholds: NetworkThresholds?,
    fileRootUrl: String,
) {

    /**
     * Built on first use in getPendingCounts and reused for this provider's life; Kotlin's default
     * lazy mode synchronizes that first build.
     */
    private val limits: Lazy<BatchLimits> = lazy { BatchLimits(context) }

    fun buildEnvironment(): VerificationEnvironment {
        val buildChannel = NetworkThresholds.getBuildType(context)
        // ALPHA, BETA and RELEASE map to development, staging and production; any other channel is
        // reported as CUSTOM.
        val environment = when (buildChannel) {
            BuildChannel.ALPHA -> Environment.DEVELOPMENT
            BuildChannel.BETA -> Environment.STAGING
            BuildChannel.RELEASE -> Environment.PRODUCTION
            else -> Environment.CUSTOM
        }
        return VerificationEnvironment(type = environment)
    }

    fun buildDeviceInfo(): DeviceInfo {
        val deviceCtx = context
        val deviceId = DeviceIds.generateUniqueId(deviceCtx)
        val deviceType =
            if (DeviceIds.isTablet(deviceCtx)) {
                "Tablet"
            } else {
                "Phone"
            }
        // These are the pixel sizes of the current display metrics, so one device can report
        // 1080x2400 in portrait and 2400x1080 in landscape.
        val metrics = deviceCtx.resources.displayMetrics
        val screenResolution =
            "${metrics.widthPixels}x${metrics.heightPixels}"
        // A zone id such as "Europe/Berlin", not an offset.
        val timezone = TimeZone.getDefault().id
        return DeviceInfo(
            deviceId = deviceId,
            deviceType = deviceType,
            screenResolution = screenResolution,
            timezone = timezone,
        )
    }

    fun buildAppInfo(): AppInfo {
        val appIdentity = AppContextHolder.getAppVersion(context)
        val packageName = context.applicationInfo.packageName
        // Only the first element of the version pair is sent.
        val appVersion = appIdentity.first
        // Shared service locator, created on first use
        val appInfoSource =
            ServiceLocator.instance ?: synchronized(ServiceLocator::class.java) {
                ServiceLocator.instance ?: run {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val threadPool = m1_2.l!!
                    if (AppInfoSource.instance == null) {
                        AppInfoSource.instance = AppInfoSource()
                    }
                    val infoSource = AppInfoSource.instance!!
                    ServiceLocator(threadPool, infoSource).also { ServiceLocator.instance = it }
                }
            }
        val buildIdentifier = appInfoSource.buildIdentifier
        // Detect the framework the host app is built with
        val framework =
            try {
                Class.forName("com.facebook.react.ReactApplication")
                "react-native"
            } catch (e: ClassNotFoundException) {
                try {
                    // This probe reads FlutterRegistry.instances instead of calling Class.forName.
                    // Only a ClassNotFoundException from it leads on to the Cordova check; any
                    // other throwable propagates out of buildAppInfo.
                    FlutterRegistry.instances
                    "flutter"
                } catch (e: ClassNotFoundException) {
                    try {
                        Class.forName("org.apache.cordova.CordovaActivity")
                        "cordova"
                    } catch (e: ClassNotFoundException) {
                        try {
                            Class.forName("mono.android.Runtime")
                            "xamarin"
                        } catch (e: ClassNotFoundException) {
                            "native"
                        }
                    }
                }
            }
        return AppInfo(
            packageName = packageName,
            appVersion = appVersion,
            buildIdentifier = buildIdentifier,
            frameworkType = framework,
        )
    }

    fun buildSessionRequest(sessionInfo: SessionInfo): VerificationContext {
        val verificationSessionInfo =
            if (sessionInfo.sessionStage == SessionStage.REVERIFY) {
                sessionInfo
            } else {
                SessionInfo(
                    sessionId = sessionInfo.sessionId,
                    sessionStage = SessionStage.REVERIFY,
                    sessionsRecordedOnDevice = sessionInfo.sessionsRecordedOnDevice,
                    videosRecordedOnDevice = sessionInfo.videosRecordedOnDevice,
                )
            }
        return buildContext(
            sessionInfo = verificationSessionInfo,
            forceRefresh = true,
        )
    }

    fun buildTriggerRequest(
        trigger: SessionState
    ): VerificationContext {
        // Counts come from local preferences and default to 0 when a key is missing, for example
        // on a fresh install.
        val prefs =
            context?.getSharedPreferences(
                "UXCamPreferences",
                Context.MODE_PRIVATE,
            )
        // A trigger request has no session yet, so the id is null and the stage is NEW.
        val sessionInfo = SessionInfo(
            sessionId = null,
            sessionStage = SessionStage.NEW,
            sessionsRecordedOnDevice = prefs?.getInt(
                "recorded_session_count",
                0,
            ) ?: 0,
            videosRecordedOnDevice = prefs?.getInt(
                "recorded_video_count",
                0,
            ) ?: 0,
        )
        // Only idle sessions and manual recording requests force a refresh; every other trigger
        // state sends false.
        val shouldForce =
            trigger is IdleSessionState ||
                trigger is ManualRecordingRequest
        return buildContext(
            sessionInfo = sessionInfo,
            forceRefresh = shouldForce,
        )
    }

    private fun buildContext(
        sessionInfo: SessionInfo,
        forceRefresh: Boolean,
    ): VerificationContext {
        // Arguments are evaluated in order, so these builders run in this sequence on every call,
        // including the framework class probes and the locator lookup.
        return VerificationContext(
            environment = buildEnvironment(),
            deviceInfo = buildDeviceInfo(),
            appInfo = buildAppInfo(),
            sessionInfo = sessionInfo,
            networkStatus = getCurrentNetworkState(),
            pendingCounts = getPendingCounts(),
            forceRefresh = forceRefresh,
        )
    }

    private fun getCurrentNetworkState(): NetworkState {
        val deviceContext = context
        // Connectivity is checked first, so a disconnected network reports DISCONNECTED even if it
        // is also metered. METERED applies only to a live connection.
        if (!NetworkUtil.isConnected(deviceContext)) {
            return NetworkState.DISCONNECTED
        }
        if (NetworkUtil.isMetered(deviceContext)) {
            return NetworkState.METERED
        }
        return NetworkState.CONNECTED
    }

    private fun getPendingCounts(): PendingCounts {
        val currentLimits = limits.value
        // The three counts come from BatchLimits' maxPending values, each converted with toInt, in
        // session, video, debug-log order.
        return PendingCounts(
            currentLimits.maxPendingSessions.toInt(),
            currentLimits.maxPendingVideos.toInt(),
            currentLimits.maxPendingDebugLogs.toInt(),
        )
    }
}
