// Stand-in for Compose's merged DisposableEffect results (foundation and ui, AARs) under their
// obfuscated name e1_2: `kind` selects what dispose undoes for the two values it was made with.
package androidx.compose.foundation.lazy.layout

import android.content.ComponentCallbacks
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class e1_2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : DisposableEffectResult {
    /**
     * Kinds 8 and 9 unregister the configuration callbacks that their effect registered on the
     * application context of [first]. Kinds 7 and 10 (a state and what it is tracked by) register
     * nothing, so there is nothing to undo.
     */
    override fun dispose() {
        when (kind) {
            8, 9 -> (first as Context).applicationContext.unregisterComponentCallbacks(second as ComponentCallbacks)
            else -> {}
        }
    }
}
