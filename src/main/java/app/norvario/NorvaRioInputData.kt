/*
 * Carries the access token and intent name for one token exchange request.
 */
package app.norvario

data class NorvaRioInputData(
    val accessToken: String?,
    val intentName: String?,
)
