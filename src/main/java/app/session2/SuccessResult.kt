/*
 * Holds a successful verification result with value-style equality: verified settings, optional
 * upload tokens, metadata and the raw response.
 */
package app.session2

import org.json.JSONObject

class SuccessResult(val verifiedSettings: VerifiedSettings, val uploadTokens: UploadTokens?, val metadata: VerificationMetadata, val rawResponse: JSONObject?) : UploadResult() {
    /**
     * Equal only when all four fields are equal, and two null fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false
        if (verifiedSettings != other.verifiedSettings) return false
        if (uploadTokens != other.uploadTokens) return false
        if (metadata != other.metadata) return false
        if (rawResponse != other.rawResponse) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields with the multiplier 31, counting null as 0, so equal
        // results hash alike.
        var result = verifiedSettings.hashCode()
        result = 31 * result + (uploadTokens?.hashCode() ?: 0)
        result = 31 * result + metadata.hashCode()
        result = 31 * result + (rawResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Success(verifiedSettings=$verifiedSettings, uploadTokens=$uploadTokens, metadata=$metadata, rawResponse=$rawResponse)"
    }
}
