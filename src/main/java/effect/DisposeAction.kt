package effect

import androidx.compose.runtime.DisposableEffectResult

/** The result of an effect that leaves nothing to undo; `kind` names the effect. */
class DisposeAction(@JvmField val kind: Int) : DisposableEffectResult {
    override fun dispose() {
    }
}
