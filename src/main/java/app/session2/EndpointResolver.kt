/*
 * Keeps the latest verified session answer and derives from it whether uploads are allowed and
 * configured. Upload configuration is treated as absent once the answer's token expiry has passed.
 * The companion turns an app key, optionally prefixed by a short region code, into a pair of
 * verify URLs. On its first call, it builds the shared ServiceLocator and that locator's
 * RegionUrlResolver, and every later call reuses them.
 */
package app.session2

import analytics.AnalyticsFactory
import com.braintreepayments.api.m1_2
import com.solbetec.mobile.BuildConfig
import app.info.AppInfoSource as StorageProvider
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONObject

class EndpointResolver(private val config: AnalyticsFactory) {

    /** The last fresh verify answer (SessionVerifier2 hands it on); null until a session is verified. */
    @Volatile
    var verified: SuccessResult? = null

    /** The verified answer's S3 upload configs (data.s3, one per file type), while its tokens last. */
    fun getS3Config(): JSONObject? = verified
        ?.takeIf { (it.uploadTokens?.expiresAt ?: 0L) > System.currentTimeMillis() }
        ?.rawResponse?.optJSONObject("data")?.optJSONObject("s3")

    /**
     * True exactly when getS3Config is non-null, so it turns false as soon as the upload tokens
     * expire or the verified answer is cleared.
     */
    fun isConfigAvailable(): Boolean = getS3Config() != null

    /** Whether the verified session's settings allow uploads; false without a verified session. */
    fun isUploadEnabled(): Boolean = verified?.verifiedSettings?.uploadEnabled == true

    companion object {

        /**
         * Returns two URLs with the same subdomain: the first is built from a hash of the whole
         * input, and the second from a hash of the key without its prefix.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun resolveEndpoints(appKeyWithRegion: String): Pair<String, String> {
            // Example: "ab1-xyz-9" splits into ["ab1", "xyz", "9"], giving subdomain "ab1" and
            // appKey "xyz-9"; "abcd-x" and a key with no dash keep "us" and the whole string.
            val parts = appKeyWithRegion.split("-")

            var subdomain = "us"
            var appKey = appKeyWithRegion

            // Lowercased, so "EU-key" yields subdomain "eu".
            val maybeSubdomain = parts.firstOrNull()?.lowercase() ?: ""

            if (maybeSubdomain.length in 2..3 &&
                        maybeSubdomain.all { it.isLetterOrDigit() } &&
                        parts.size > 1) {
                subdomain = maybeSubdomain
                appKey = parts.drop(1).joinToString("-")
            }
            // Each digest byte becomes two hex digits, and the first 10 digits (40 bits) of the
            // hash of the full input, prefix included, fill the region slot.
            val fname = appKeyWithRegion.toByteArray()
            val hashStr =
                MessageDigest.getInstance("SHA-256").digest(fname).joinToString("") { "%02x".format(it) }
            val region = hashStr.take(10)
            val fname2 = appKey.toByteArray()
            val hashStr2 =
                MessageDigest.getInstance("SHA-256").digest(fname2).joinToString("") { "%02x".format(it) }
            // When no prefix was stripped, appKey equals the input, so this matches region and
            // both URLs are the same.
            val appKeyRegion = hashStr2.take(10)
            // Double-checked creation under the ServiceLocator class lock means concurrent first
            // calls share one locator. It fills m1_2.l and StorageProvider.instance first if they
            // are unset.
            val locator = ServiceLocator.instance ?: synchronized(ServiceLocator::class.java) {
                ServiceLocator.instance ?: run {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val threadPool = m1_2.l!!
                    if (StorageProvider.instance == null) {
                        StorageProvider.instance = StorageProvider()
                    }
                    val storageProvider = StorageProvider.instance!!
                    ServiceLocator(threadPool, storageProvider).also { ServiceLocator.instance = it }
                }
            }
            // The resolver is cached on the locator, so the URL table and any VERIFY_URL override
            // are fixed by whichever call comes first.
            val urlResolver = ((locator.regionUrlResolver ?: RegionUrlResolver().apply{
                urlsByRegion = mapOf(
                    "production" to "https://{subDomain}.{region}.verifysession.uxcam.com/v4/verify",
                    "staging" to "https://{subDomain}.{region}.uxcamsession.com/v4/verify"
                )
                // The verify setting (BuildConfig.VERIFY_URL), when set, stands for every region.
                if (BuildConfig.VERIFY_URL.isNotEmpty()) urlsByRegion = urlsByRegion.mapValues { BuildConfig.VERIFY_URL }
                locator.regionUrlResolver = this
            })
            )
            // The two URLs differ only in the hash passed as the region.
            val textPayload = urlResolver.buildUrl(
                subdomain,
                region
            )
            val cloudineryPayload = urlResolver.buildUrl(
                subdomain,
                appKeyRegion
            )
            return Pair(textPayload, cloudineryPayload)
        }

    }
}
