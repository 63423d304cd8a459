/*
 * Wraps a SuccessResult as a BaseEntry; data class equality compares the wrapped result.
 */
package app.session2

data class ValidTokens(
    val result: SuccessResult
) : BaseEntry()
