package node

import androidx.compose.ui.Modifier

/** A layout node that takes the modifier chain it is laid out and drawn with. */
class ModifierTarget {
    var modifier: Modifier = Modifier
        private set

    fun applyModifier(modifier: Modifier) {
        this.modifier = modifier
    }
}
