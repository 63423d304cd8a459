/*
 * Environment choice with an optional base URL and extra headers, none by default.
 */
package app.session2

internal data class VerificationEnvironment(
    val type: Environment2,
    val baseUrl: String? = null,
    val customHeaders: Map<String, String> = emptyMap()
)
