package app.norvario

import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiRequest
import retrofit2.Response

/** PayPal sign-in's token service: exchanges an access token for an authorization code. */
interface PigeonError {
    suspend fun requestToken(request: TokenToCodeApiRequest, headers: Map<String, String>): Response<Any?>
}
