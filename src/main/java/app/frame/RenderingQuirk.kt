/*
 * Makes RenderingQuirk another name for OemRenderingQuirk, so both name one type.
 */
package app.frame

typealias RenderingQuirk = OemRenderingQuirk
