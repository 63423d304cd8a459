/*
 * Marker value wrapping one placeholder result, printed as Immediate(result=...).
 */
package app.session2

data class ImmediateResult(val result: AbstractPlaceholder) : AbstractMarker() {
    override fun toString() = "Immediate(result=$result)"
}
