package theme

import y1.l5
import y1.t0_2

/**
 * The colors and typography of a theme.
 */
data class ThemeParameters(
    val colors: t0_2?, val typography: l5?,
)
