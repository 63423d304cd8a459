package popup

import androidx.compose.runtime.DisposableEffectResult

/** The result of the popup's position effect: the popup keeps its position provider, so nothing is undone. */
class PopupDisposer : DisposableEffectResult {
    override fun dispose() {
    }
}
