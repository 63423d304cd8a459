/*
 * Keeps the arguments of one ThemeSurface.show call and replays them whenever the composer invokes
 * it.
 */
package theme

import android.content.Context

import androidx.compose.runtime.Composer
import androidx.compose.runtime.y_2

import app.layout.ThemeSurface

import y1.a4_2

/**
 * Recomposes [ThemeSurface] with the arguments it was first called with.
 */
class ThemeSurfaceContent(
    private val context: Context,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val params: a4_2,
    private val content: (Composer, Int) -> Unit,
    private val changedBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. Bit 1 is set on the stored changedBits before
        // they pass through y_2.F.
        val updatedFlags = y_2.F(changedBits or 1)
        ThemeSurface.show(context, enabled, visible, params, content, composer, updatedFlags)
    }
}
