/*
 * Exchanges an access token for a code result and maps every handled outcome to a ResultStatus.
 * execute builds headers and a TokenToCodeApiRequest from the provider's client config and the
 * input data, then sends it through provider.pigeonError. A successful body is converted to
 * TokenToCodeData through JSON. Failures are parsed by HTTP status into
 * AuthenticationError.Network, and IOException becomes a network error.
 */
package app.norvario

import app.auth.BuiltEvent
import com.google.gson.Gson
import com.paypal.android.platform.authsdk.authcommon.model.AuthenticationError
import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.android.platform.authsdk.authcommon.network.utils.AuthHeaderBuilder
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiRequest
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeOperationErrorServerResponse401
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeOperationErrorServerResponseNon401
import com.paypal.android.platform.thirdpartytokentocode.domain.TokenToCodeData
import okhttp3.ResponseBody
import java.io.IOException

internal class NorvaRioRequestJob(
    private val provider: BuiltEvent,
    private val inputData: NorvaRioInputData,
) {
    /**
     * Only IOException is caught, so other exceptions, such as JSON parse failures, reach the
     * caller.
     */
    suspend fun execute(): ResultStatus<TokenToCodeData> = try {
        val clientConfig = provider.clientConfig
        val headerMap = AuthHeaderBuilder(clientConfig).buildHeaderMap()
        // A null accessToken still sends the header, as "Bearer " with nothing after it.
        headerMap["Authorization"] = "Bearer ${inputData.accessToken.orEmpty()}"

        val pigeonError: PigeonError = provider.pigeonError
        val gson = Gson()
        // appInfo and deviceInfo go out as JSON strings; the other fields are copied straight from
        // the config and input.
        val request = TokenToCodeApiRequest(
            appInfo = gson.toJson(clientConfig.appInfo),
            deviceInfo = gson.toJson(clientConfig.deviceInfo),
            riskData = clientConfig.riskData,
            intentName = inputData.intentName,
            redirect_uri = clientConfig.redirectUri,
            client_id = clientConfig.clientId
        )

        val result = pigeonError.requestToken(request, headerMap)

        // A successful response with a null body still yields an error result, coded
        // NO_DATA_FOUND.
        if (result.isSuccessful) {
            // SUCCESS

            val norvaRioResponse = result.body()
                ?: return ResultStatus.withException(
                    AuthenticationError.Network(
                        errorMessage = "Data not found",
                        code = "NO_DATA_FOUND",
                    )
                )

            // Serializing the body and parsing it back converts whatever type the call returns
            // into TokenToCodeData, matching fields by JSON key.
            val mgson = Gson()
            val data: TokenToCodeData =
                mgson.fromJson(
                    mgson.toJson(norvaRioResponse),
                    TokenToCodeData::class.java
                )
            // The correlation id comes from the metadata of a second conversion of the same body,
            // and is null when metadata is absent.
            val gs = Gson()
            val norvaRioSuccessResponse: TokenToCodeData =
                gs.fromJson(
                    gs.toJson(norvaRioResponse),
                    TokenToCodeData::class.java
                )
            return ResultStatus.withSuccess(
                data = data,
                correlationId = norvaRioSuccessResponse.metadata?.correlationId
            )

        } else {
            // FAILURE

            val errorResponse: ResponseBody? = result.errorBody()
            // With no error body there is nothing to parse, so the status code is not examined and
            // a generic network error is returned.
            if (errorResponse == null) {
                return ResultStatus.withException(
                    AuthenticationError.Network(
                        errorMessage = "network exception",
                        code = "NETWORK_EXCEPTION",
                    )
                )
            }

            // A 401 body carries error and error_description at the top level. Each falls back to
            // GENERIC_ERROR when it is missing or the body parses to null, and the correlation id
            // is the fixed NO_CAL_ID_WITH_401 label.
            if (result.code() == 401) {
                val errorResponse401 = Gson().fromJson(
                    errorResponse.string(),
                    TokenToCodeOperationErrorServerResponse401::class.java
                )
                return ResultStatus.withException(
                    error = AuthenticationError.Network(
                        errorMessage = errorResponse401?.error_description ?: "GENERIC_ERROR",
                        correlationId = null,
                        throwable = null,
                        code = errorResponse401?.error ?: "GENERIC_ERROR",
                    ),
                    correlationId = "NO_CAL_ID_WITH_401"
                )
            } else {
                // Any other status, for example 500, is read as a result object with message and
                // code plus metadata with the correlation id. Each part is optional.
                val errorResponsenon401 = Gson().fromJson(
                    errorResponse.string(),
                    TokenToCodeOperationErrorServerResponseNon401::class.java
                )
                return ResultStatus.withException(
                    error = AuthenticationError.Network(
                        errorMessage = errorResponsenon401?.result?.message ?: "GENERIC_ERROR",
                        correlationId = null,
                        throwable = null,
                        code = errorResponsenon401?.result?.code ?: "GENERIC_ERROR",
                    ),
                    correlationId = errorResponsenon401?.metadata?.correlationId
                )
            }

        }
    } catch (ex: IOException) {
        // Calling string() on the error body can also throw IOException, so this covers failures
        // after a response arrives. The message is empty when the exception has none.
        ResultStatus.withException(
            AuthenticationError.Network(
                errorMessage = ex.message.orEmpty(),
                throwable = ex.cause,
                code = "NETWORK_EXCEPTION",
            )
        )
    }
}
