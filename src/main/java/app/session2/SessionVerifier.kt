package app.session2

import android.content.Context
import android.os.Build
import com.uxcam.screenaction.log.Verbose
import app.support.ActivityLifecycle
import app.payments.internal.MultiRoleHelper
import app.context.AppContextHolder
import org.json.JSONException
import org.json.JSONObject
import app.support2.DeviceUtils
import vj.AnalyticsFactory
import app.session2.UploadHelper as ChannelResolver

/**
 * SessionVerifier
 *
 * Builds the session verification request for an application key
 * and hands it to the client.
 */
class SessionVerifier(
    context: Context,
    uxConfigRepository: ConfigHolder,
    defaultEnvironmentProvider: ChannelResolver,
    apiServiceProvider: ChannelResolver,
    verificationRequestBuilder: SessionUploader2

) {

    private val requestBuilder = verificationRequestBuilder

    // The same resolver instance is shared by the client and its limits config.
    private val client: MultiRoleHelper = ChannelResolver().let { resolver ->
        MultiRoleHelper(
            context = context,
            UPSessionProvider = ActivityLifecycle(
                context, defaultEnvironmentProvider, uxConfigRepository
            ),
            apiServiceProvider = EndpointResolver(AnalyticsFactory(29)),
            defaultEnvironmentProvider = resolver,
            UTSessionProvider = LimitsConfig(resolver)
        )
    }


    /**
     * Verify a session with the provided application key.
     *
     * Flow:
     * 1. Build the request parameters
     * 2. Log them when verbose logging is enabled
     * 3. Hand them to the client
     *
     * @param appKey The application key to verify
     */
    @Throws(JSONException::class)
    fun verifyAppKey( appKey: String) {
        // build raw parameters. no encryption happens here.
        val builder = requestBuilder
        val requestParams = JSONObject()

        val deviceInfo = JSONObject()
        deviceInfo.put("deviceId", DeviceUtils.getDeviceId(builder.context))
        deviceInfo.put("deviceModelName", Build.MODEL)
        deviceInfo.put("deviceType", if (DeviceUtils.isTablet(builder.context)) "Tablet" else "Phone")
        deviceInfo.put("osVersion", Build.VERSION.RELEASE)

        val appInfo = JSONObject()
        appInfo.put("appVersion", AppContextHolder.getAppVersionInfo(builder.context).first)
        // Falls back to the package name when the build identifier is null or empty.
        val buildIdentifier = sharedServiceLocator().buildIdentifier
        appInfo.put(
            "buildIdentifier",
            if (buildIdentifier.isNullOrEmpty()) builder.context.applicationInfo.packageName else buildIdentifier
        )

        val sdkInfo = JSONObject()
        sdkInfo.put("platform", "android")
        sdkInfo.put("sdkVersion", "3.10.0")
        sdkInfo.put("sdkVersionNumber", 634)

        val recordingInfo = JSONObject()
        // Mode 0 is MODE_PRIVATE; with no context or missing keys both counts are 0.
        val preferences = builder.context?.getSharedPreferences("UXCamPreferences", 0)
        recordingInfo.put("sessionsRecordedOnDevice", preferences?.getInt("recorded_session_count", 0) ?: 0)
        recordingInfo.put("videosRecordedOnDevice", preferences?.getInt("recorded_video_count", 0) ?: 0)

        val environmentInfo = JSONObject()
        environmentInfo.put("environment", ChannelResolver.getBuildType(builder.context))

        // appKey goes in first, then each section is flattened in order, so a key repeated in a
        // later section overwrites the earlier value.
        requestParams.put("appKey", appKey)
        copyKeys(deviceInfo, requestParams)
        copyKeys(appInfo, requestParams)
        copyKeys(sdkInfo, requestParams)
        copyKeys(recordingInfo, requestParams)
        copyKeys(environmentInfo, requestParams)

        val tag = Verbose.LogTag.VERIFY
        // Logging failures are printed and swallowed so they never stop the parameters reaching
        // the client.
        if (Verbose.verboseEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "Session Verification for Application key initiated " +
                            "with Request Parameters: $requestParams", Verbose.LogLevel.INFO, tag
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // hand the parameters to the client; failures here are ignored
        try {
            client.verificationRequest = requestParams
        } catch (e: Exception) {
        }

    }

    /**
     * Shallow copy: values are put as they are, and a key already in into is replaced.
     */
    private fun copyKeys(from: JSONObject, into: JSONObject) {
        val keys = from.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            into.put(key, from.get(key))
        }
    }
}
