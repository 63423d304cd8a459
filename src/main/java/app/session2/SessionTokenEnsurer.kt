/*
 * Returns upload tokens for a session. It prefers a cached verification payload and falls back to
 * the owner's re-verification. The cached string is read, parsed, and checked for unexpired upload
 * tokens and recording settings. A miss, expiry, missing settings or a parse exception all lead to
 * reverifyTokens. The private helper at the bottom gates every log line on verbose logging, and
 * gates debug-only lines on debug logging as well.
 */
package app.session2

import com.uxcam.screenaction.log.Verbose

/**
 * Ensures we have valid tokens for upload, re-authenticating if necessary.
 */
internal class SessionTokenEnsurer(
    private val owner: SessionVerifier2,
    private val sessionId: String,
    private val appKey: String
) {
    /**
     * Ensures valid tokens exist, re-verifying if needed.
     */
    suspend fun ensureTokens(): SuccessResult? {
        logVerbose(Verbose.LogTag.VERIFY, Verbose.LogLevel.INFO, debugOnly = true) {
            "[ENSURE_TOKENS_START] SessionId=$sessionId AppKey=${appKey.take(8)}"
        }

        // The key embeds the session id's hashCode rather than the id itself.
        val cacheKey = "verification_cache_session_${sessionId.hashCode()}"
        val cachedString = owner.verificationCache.store.getString(cacheKey)

        // cachedEntry is null when no string is stored, or when parsePayload yields null.
        val cachedEntry = cachedString?.let { PayloadParser.parsePayload(it) }

        // This branch only logs. The null entry still flows on, so validResult is null and control
        // reaches re-verification.
        if (cachedEntry == null) {
            logVerbose(Verbose.LogTag.VERIFY, Verbose.LogLevel.WARNING, debugOnly = false) {
                "[ENSURE_TOKENS_CACHE_MISS] SessionId=$sessionId Reason=NO_CACHE_ENTRY"
            }
            logVerbose(Verbose.LogTag.DEFAULT, Verbose.LogLevel.WARNING, debugOnly = true) {
                "[ENSURE_TOKENS_CACHE_MISS] Cache entry missing for sessionId=$sessionId"
            }
        }

        // Exceptions thrown while reading the payload are turned into an ExpiredTokensState with a
        // PARSE_ERROR reason instead of escaping.
        val validResult = cachedEntry?.let { entry ->
            runCatching {
                val payload = entry.payload
                val uploadTokens = SessionVerifier2.parseUploadExpiry(payload)

                // Expiry at exactly the current time counts as expired: expiresAt 1000 with now
                // 1000 fails the check.
                if (uploadTokens == null || uploadTokens.expiresAt <= System.currentTimeMillis()) {
                    val reason = when {
                        uploadTokens == null -> "MISSING"
                        uploadTokens.expiresAt <= System.currentTimeMillis() -> "EXPIRED"
                        else -> "INVALID"
                    }
                    // Null when tokens are missing. Otherwise it is how far past expiry they are,
                    // e.g. expiresAt 900 read at now 1000 gives 100.
                    val expiredBy = uploadTokens?.let {
                        System.currentTimeMillis() - it.expiresAt
                    }
                    logVerbose(Verbose.LogTag.VERIFY, Verbose.LogLevel.INFO, debugOnly = false) {
                        "[ENSURE_TOKENS_CACHE_INVALID] SessionId=$sessionId TokenStatus=$reason ExpiredBy=${expiredBy}ms"
                    }
                    return@runCatching ExpiredTokensState(reason)
                }

                // Tokens can be fresh while the payload lacks settings, and that case also forces
                // re-verification.
                val settings = SessionVerifier2.parseRecordingSettings(sessionId, payload)
                if (settings == null) {
                    return@runCatching ExpiredTokensState("INVALID_RESPONSE_MISSING_DATA")
                }

                // Uses a fresh clock read, so it can differ slightly from the time used in the
                // expiry check.
                val timeUntilExpiry = uploadTokens.expiresAt - System.currentTimeMillis()
                logVerbose(Verbose.LogTag.VERIFY, Verbose.LogLevel.INFO, debugOnly = true) {
                    "[ENSURE_TOKENS_CACHE_VALID] SessionId=$sessionId ExpiresIn=${timeUntilExpiry}ms"
                }

                ValidTokens(
                    SuccessResult(
                        verifiedSettings = settings,
                        uploadTokens = uploadTokens,
                        metadata = VerificationMetadata(isOfflineSession = false),
                        rawResponse = payload
                    )
                )
            }.getOrElse { throwable ->
                logVerbose(Verbose.LogTag.VERIFY, Verbose.LogLevel.WARNING, debugOnly = false) {
                    "[ENSURE_TOKENS_CACHE_ERROR] SessionId=$sessionId Error=${throwable.javaClass.simpleName} Message=${throwable.message}"
                }
                logVerbose(Verbose.LogTag.DEFAULT, Verbose.LogLevel.WARNING, debugOnly = true) {
                    "[ENSURE_TOKENS_CACHE_ERROR] Failed to validate cached tokens: ${throwable.message}"
                }
                ExpiredTokensState("PARSE_ERROR: ${throwable.message}")
            }
        }

        // Only ValidTokens returns early. Null and expired results fall through.
        if (validResult is ValidTokens) {
            logVerbose(Verbose.LogTag.VERIFY, Verbose.LogLevel.INFO, debugOnly = true) {
                "[ENSURE_TOKENS_CACHE_HIT] SessionId=$sessionId Result=SUCCESS"
            }
            return validResult.result
        }

        if (validResult is ExpiredTokensState) {
            logVerbose(Verbose.LogTag.VERIFY, Verbose.LogLevel.INFO, debugOnly = false) {
                "[ENSURE_TOKENS_EXPIRED] Tokens are ${validResult.reason} for sessionId=$sessionId, re-verifying"
            }
        }

        // Reached on a cache miss, expiry, missing settings or a parse error. Its result, which
        // may be null, is returned unchanged.
        return owner.reverifyTokens(sessionId, appKey)
    }
}

/**
 * Logs through [Verbose] when verbose logging is on; debug-only messages also need debug logging.
 */
private inline fun logVerbose(
    tag: Verbose.LogTag,
    level: Verbose.LogLevel,
    debugOnly: Boolean,
    message: () -> String
) {
    // message() is only evaluated when the gate passes, so building the string costs nothing while
    // logging is off. Exceptions from logging are printed and not rethrown.
    if (Verbose.verboseEnabled && (!debugOnly || Verbose.debugEnabled)) {
        try {
            Verbose.logInternal(message(), level, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
