/*
 * Verifies a session with the backend and turns the answer into an UploadResult: either a
 * SuccessResult with recording settings, upload-token expiry and session limits, or a Failure4.
 * All three public entry points go through reverifyRequest, which builds the request with
 * contextBuilder, runs reverifyRequestResult on the IO dispatcher and logs the outcome. A fresh
 * success is written to verificationCache's store and set on the shared EndpointResolver. Any
 * other outcome falls back to the cached response for the same app key, which becomes an offline
 * success with no tokens and no session id. The companion holds the JSON parsing that both paths
 * share.
 */
package app.session2

import android.content.Context
import text.TextUtils2
import com.uxcam.screenaction.log.Verbose
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

internal class SessionVerifier2(
    private val context: Context,
    val config: ConfigHolder,
    private val tokenStore: UploadHelper,
    private val sessionStore: UploadHelper,
    private val sessionClient: SessionUploader2,
    val verificationCache: PayloadParser,
    private val contextBuilder: SessionInfoProvider
) {
    private val scope = lazy {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * Convenience constructor that creates a new UploadHelper for sessionStore and a
     * SessionUploader2 from the same context, tokenStore and config. It also defaults
     * verificationCache to a PayloadParser over the context.
     */
    constructor(
        context: Context,
        config: ConfigHolder,
        tokenStore: UploadHelper,
        verificationCache: PayloadParser = PayloadParser(context),
        contextBuilder: SessionInfoProvider
    ) : this(
        context = context,
        config = config,
        tokenStore = tokenStore,
        sessionStore = UploadHelper(),
        sessionClient = SessionUploader2(context, tokenStore, config),
        verificationCache = verificationCache,
        contextBuilder = contextBuilder
    )

    /** Re-verifies for fresh upload tokens (SessionTokenEnsurer); null unless the result is a success. */
    suspend fun reverifyTokens(sessionId: String, appKey: String): SuccessResult? =
        reverifyRequest(sessionId, appKey) as? SuccessResult

    /** Verifies a new session's app key (StartRecordingCoroutine): a SuccessResult, else a Failure4. */
    suspend fun verify(sessionId: String, appKey: String): UploadResult = reverifyRequest(sessionId, appKey)

    /** Re-verifies a session that has no backend id yet (ReverifySessionsBatch): the backend id, or null. */
    suspend fun reverifySession(appKey: String, session: RecordingSession): String? =
        reverifyTokens(session.localSessionId, appKey)?.verifiedSettings?.sessionId

    /**
     * The result of reverifyRequestResult is returned unchanged. Each logging call around it is
     * wrapped in try/catch, so a failing log call cannot change or abort the verification.
     */
    private suspend fun SessionVerifier2.reverifyRequest(
        sessionId: String,
        appKey: String
    ): UploadResult {
        // Every request built here uses stage NEW with the caller's id, whether the session is new
        // or being re-verified.
        val sessionInfo = SessionInfo(
            sessionId = sessionId,
            sessionStage = SessionStage.NEW
        )
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal(
                    "[ENSURE_TOKENS_REVERIFY] SessionId=$sessionId AppKey=${
                        TextUtils2.truncate(8, appKey)
                    } ForceRefresh=true IsOfflineSession=${sessionInfo.needsReverify()}",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.VERIFY
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val request = contextBuilder.buildSessionRequest(sessionInfo)

        // The network call, JSON parsing and cache writes run on the IO dispatcher, so callers may
        // invoke this from any dispatcher.
        val result = withContext(Dispatchers.IO) {
            reverifyRequestResult(request, appKey)
        }

        // Log re-verification result
        when (result) {
            is SuccessResult -> {
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal(
                            "[ENSURE_TOKENS_REVERIFY_SUCCESS] SessionId=$sessionId HasTokens=${result.uploadTokens != null}",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.VERIFY
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            is Failure4 -> {
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal(
                            "[ENSURE_TOKENS_REVERIFY_FAILED] SessionId=$sessionId Reason=${result.reason} Message=${result.message} Retryable=${result.retryable}",
                            Verbose.LogLevel.ERROR,
                            Verbose.LogTag.VERIFY
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // This second failure line is written only when both verbose and debug logging are
                // on, and it goes under the DEFAULT tag instead of VERIFY.
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[ENSURE_TOKENS_REVERIFY_FAILED] Re-verification failed for sessionId=$sessionId: ${result.message}",
                            Verbose.LogLevel.ERROR,
                            Verbose.LogTag.DEFAULT
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        return result
    }

    /**
     * Maps the HTTP outcome to a SuccessResult or a Failure4 and persists and publishes successes.
     * When a cached verification exists, it replaces every failure.
     */
    private suspend fun SessionVerifier2.reverifyRequestResult(
        request: VerificationContext,
        appKey: String
    ): UploadResult {
        // saveVerification also checks for this sentinel and skips the per-session cache entry
        // when it sees it.
        val sessionId = request.sessionInfo?.sessionId ?: "unknown-session"
        val httpResult = sessionClient.executeRequest(request)

        val verifyResult = when (httpResult) {
            is HttpResult.Success -> {
                val jsonStr = httpResult.jsonStr
                if (jsonStr != null) {
                    try {
                        val json = JSONObject(jsonStr)
                        // Success depends on data.s3.data.body being present. A response that has
                        // settings but lacks that object becomes a retryable server failure.
                        val uploadTokens = parseUploadExpiry(json)

                        if (uploadTokens != null) {
                            // The non-null assertion cannot fire here: parseRecordingSettings
                            // returns null only when "data" is missing, and parseUploadExpiry has
                            // already required it.
                            val recordingSettings = parseRecordingSettings(sessionId, json)!!
                            val metadata = parseResponse(json, request)
                            val success = SuccessResult(
                                verifiedSettings = recordingSettings,
                                uploadTokens = uploadTokens,
                                metadata = metadata,
                                rawResponse = json
                            )
                            saveVerification(appKey, sessionId, success)
                            (sharedServiceLocator().s3ConfigResolver.value as EndpointResolver).verified = success

                            success
                        } else {
                            Failure4(
                                reason = RecordingSettings.REASON_SERVER,
                                message = "Re-verification failed: No S3 upload tokens in response",
                                retryable = true
                            )
                        }
                    } catch (e: JSONException) {
                        // Only JSONException is caught. A body that is not valid JSON becomes a
                        // retryable server failure, while other exceptions propagate to the
                        // caller.
                        Failure4(
                            reason = RecordingSettings.REASON_SERVER,
                            message = "Re-verification failed: JSON parse error",
                            retryable = true
                        )
                    }
                } else {
                    Failure4(
                        reason = RecordingSettings.REASON_NETWORK,
                        message = "Re-verification failed: Response body was null",
                        retryable = true
                    )
                }
            }
            is HttpResult.Failure -> {
                // Worked cases: 503 gives REASON_SERVER and is retryable. 404 gives
                // REJECTED_CLIENT and is not retryable. A code under 400, such as 302, gives
                // REASON_SERVER but is not retryable, since retryable requires a code of 500 or
                // more.
                val reason = when {
                    httpResult.code >= 500 -> RecordingSettings.REASON_SERVER
                    httpResult.code >= 400 && httpResult.code < 500 -> RejectionException.REJECTED_CLIENT
                    else -> RecordingSettings.REASON_SERVER
                }
                Failure4(
                    reason = reason,
                    message = "Re-verification failed: HTTP ${httpResult.code}",
                    retryable = httpResult.code >= 500
                )
            }
            is HttpResult.NetworkError -> {
                Failure4(
                    reason = RecordingSettings.REASON_NETWORK,
                    message = "Re-verification failed: Network error - ${httpResult.cause.message}",
                    retryable = true
                )
            }
        }

        if (verifyResult is SuccessResult) {
            return verifyResult
        }

        // When the cached verification loads, it takes the place of every failure above, including
        // a 4xx rejection. Only when the cache also yields nothing is this generic retryable
        // network failure returned, so the specific reason and message are not passed on.
        return loadCachedVerification(appKey) ?: Failure4(
            reason = RecordingSettings.REASON_NETWORK,
            message = "Failed to re-verify offline sessions and no cached verification available",
            retryable = true
        )
    }

    /**
     * Load cached verification if available and valid.
     * Returns null if cache is missing or invalid.
     */
    private fun loadCachedVerification(appKey: String): SuccessResult? {
        // The key is the prefix plus the app key's Int hash code, the same key saveVerification
        // writes. So an entry exists only after an earlier fresh success for the same app key.
        val cached = verificationCache.store.getString("verification_cache_app_" + appKey.hashCode())
        // The return inside run exits loadCachedVerification itself, so a missing or unparseable
        // entry logs a miss and yields null.
        val cacheEntry = cached?.let { PayloadParser.parsePayload(it) } ?: run {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CACHE_FALLBACK_MISS] AppKey=${TextUtils2.truncate(8, appKey)} NoCache=true",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.VERIFY
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

        return try {
            // Parse the cached response JSON
            val recordingSettings = parseRecordingSettings(null, cacheEntry.payload) ?: return null

            // Calculate limits from cached data
            val dataObj = cacheEntry.payload.optJSONObject("data")
            val settings = dataObj?.optJSONObject("settings")
            // optInt without a default gives 0 for an absent key. So this value is null only when
            // data or settings is missing, and 0 when just the key is absent.
            val maxOfflineVideos = settings?.optInt("maxOfflineVideos")

            val verifyLimits = cacheEntry.payload.optJSONObject("verifyLimits")
            val limits = if (verifyLimits != null) {
                // Zero or negative counts become null, and the verifyLimits count wins over the
                // settings count. For example, verifyLimits maxOfflineVideos 0 with settings
                // maxOfflineVideos 5 gives 5, while verifyLimits 10 gives 10.
                val maxPending = verifyLimits.optInt("maxPendingSessions", 0).takeIf { it > 0 }
                val fallbackMax = verifyLimits.optInt("maxOfflineVideos", 0).takeIf { it > 0 } ?: maxOfflineVideos
                SessionLimits(
                    maxPendingSessions = maxPending,
                    maxOfflineVideos = fallbackMax
                )
            } else {
                SessionLimits(
                    maxPendingSessions = null,
                    maxOfflineVideos = maxOfflineVideos
                )
            }

            // The age is only reported in the log line; nothing here rejects an entry for being
            // old.
            val cacheAgeMillis = System.currentTimeMillis() - cacheEntry.createdAt

            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CACHE_FALLBACK_SUCCESS] AppKey=${TextUtils2.truncate(8, appKey)}" +
                        " RecordingEnabled=${recordingSettings.recordingEnabled}" +
                        " UploadEnabled=${recordingSettings.uploadEnabled}" +
                        " MaxOfflineVideos=${limits.maxOfflineVideos}" +
                        " SessionIdCleared=true" +
                        " CacheAge=${cacheAgeMillis}ms",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.VERIFY
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The cached result always has a null sessionId, no upload tokens, verifiedAt 0,
            // isOfflineSession true and no raw response. reverifyTokens still returns it as a
            // SuccessResult, so reverifySession gets null from it.
            SuccessResult(
                verifiedSettings = recordingSettings.copy(sessionId = null),
                uploadTokens = null,
                metadata = VerificationMetadata(
                    verifiedAt = 0L,
                    verifyLimits = limits,
                    isOfflineSession = true
                ),
                rawResponse = null
            )
        } catch (e: Throwable) {
            // Any Throwable raised while rebuilding from the cache is logged and turned into null,
            // which makes reverifyRequestResult return its generic network failure.
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CACHE_FALLBACK_ERROR] AppKey=${TextUtils2.truncate(8, appKey)}" +
                        " Error=${e.javaClass.simpleName}" +
                        " Message=${e.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.VERIFY
                    )
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[CACHE_FALLBACK_ERROR] Failed to extract cached settings: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT
                    )
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            null
        }
    }

    companion object {
        /**
         * Writes the raw response and the current time under the app-key hash key. It also writes
         * them under a session-id hash key when the id is non-empty and not the "unknown-session"
         * sentinel, and both entries share one timestamp.
         */
        private fun SessionVerifier2.saveVerification(
            appKey: String,
            sessionId: String,
            result: SuccessResult
        ) {
            // A result without a raw response, such as the offline one built by
            // loadCachedVerification, is not written.
            result.rawResponse?.let { response ->
                val timestamp = System.currentTimeMillis()

                val appCacheKey = "verification_cache_app_" + appKey.hashCode()
                val appEntry = JSONObject()
                appEntry.put("payload", response)
                appEntry.put("created_at", timestamp)
                val store = verificationCache.store
                store.putString(appCacheKey, appEntry.toString())

                // Also cache by session_id if we have one
                if (sessionId.length > 0 && sessionId != "unknown-session") {
                    val sessionCacheKey = "verification_cache_session_" + sessionId.hashCode()
                    val sessionEntry = JSONObject()
                    sessionEntry.put("payload", response)
                    sessionEntry.put("created_at", timestamp)
                    store.putString(sessionCacheKey, sessionEntry.toString())
                }
            }
        }

        /**
         * Returns null only when "data" is absent. The two flags and logLevel are read from data,
         * and videoQuality is read from data.settings, or from data itself when settings is
         * absent. For example, {"data":{"videoQuality":2}} gives quality 2, recording and upload
         * enabled, and logLevel 4.
         */
        fun parseRecordingSettings(sessionId: String?, json: JSONObject): VerifiedSettings? {
            val data = json.optJSONObject("data") ?: return null
            val settings = data.optJSONObject("settings") ?: data

            val recordingEnabled = data.optBoolean("recordingEnabled", true)
            val uploadEnabled = data.optBoolean("uploadEnabled", true)
            val videoQuality = settings.optInt("videoQuality", 3)
            val logLevel = data.optInt("logLevel", 4)

            return VerifiedSettings(
                sessionId = sessionId,
                recordingEnabled = recordingEnabled,
                uploadEnabled = uploadEnabled,
                videoQuality = videoQuality,
                logLevel = logLevel,
                rawSettings = json
            )
        }

        /**
         * Requires data.s3.data.body and returns null without it. The expiry is the signing time
         * plus X-Amz-Expires seconds, minus a 900-second margin when the lifetime exceeds 900. For
         * example, 3600 becomes 2700, so expiresAtMillis is start plus 2,700,000; a lifetime of
         * 600, or exactly 900, stays unchanged.
         */
        fun parseUploadExpiry(json: JSONObject): UploadTokens? {
            val data = json.optJSONObject("data") ?: return null
            val s3 = data.optJSONObject("s3") ?: return null
            val s3Data = s3.optJSONObject("data") ?: return null
            val body = s3Data.optJSONObject("body") ?: return null

            val amzDate = body.optString("X-Amz-Date")
            val expiresIn = body.optLong("X-Amz-Expires", 3600)

            val startMillis = try {
                // X-Amz-Date is parsed as UTC in compact ISO 8601 basic form. A missing or
                // unparseable value falls back to the current time, so the expiry is then counted
                // from now.
                val fmt = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
                fmt.timeZone = TimeZone.getTimeZone("UTC")
                fmt.parse(amzDate)?.time ?: System.currentTimeMillis()
            } catch (e: Exception) {
                System.currentTimeMillis()
            }

            var actualExpiry = expiresIn
            if (expiresIn > 900) {
                actualExpiry -= 900
            }
            val expiresAtMillis = startMillis + (actualExpiry * 1000)

            // The cancelled-session URL comes from the top-level data object, not from the S3
            // body.
            val cancelledUrl = json.optJSONObject("data")?.optString("cancelledSessionUrl")

            return UploadTokens(expiresAtMillis, cancelledUrl)
        }

        /**
         * Applies the same limit rules as loadCachedVerification, but stamps the current time.
         * isOfflineSession is true only when the request carries a sessionInfo whose
         * needsReverify() returns true, so a null sessionInfo gives false.
         */
        private fun SessionVerifier2.parseResponse(
            payload: JSONObject,
            request: VerificationContext
        ): VerificationMetadata {
            val data = payload.optJSONObject("data")
            val settings = data?.optJSONObject("settings")
            val maxOfflineVideos = settings?.optInt("maxOfflineVideos")
            val verifyLimits = payload.optJSONObject("verifyLimits")

            val limits = if (verifyLimits != null) {
                val maxPending = verifyLimits.optInt("maxPendingSessions", 0).takeIf { it > 0 }
                val maxOffline = verifyLimits.optInt("maxOfflineVideos", 0).takeIf { it > 0 }
                SessionLimits(
                    maxPendingSessions = maxPending,
                    maxOfflineVideos = maxOffline ?: maxOfflineVideos
                )
            } else {
                SessionLimits(
                    maxPendingSessions = null,
                    maxOfflineVideos = maxOfflineVideos
                )
            }

            return VerificationMetadata(
                verifiedAt = System.currentTimeMillis(),
                verifyLimits = limits,
                isOfflineSession = request.sessionInfo?.needsReverify() == true
            )
        }
    }
}
