package textfield

import android.view.KeyEvent
import functions.ValueProvider

/** Helpers of the text field's layout and key handling. */
object TextLayoutHelpers {
    @JvmStatic
    fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean = event.keyCode == keyCode

    /**
     * Pairs each of [items] with a provider of its position, read from [positions] (the list of
     * the inline items' offsets) when the item is placed; null when there are no positions.
     */
    @JvmStatic
    fun computePlacements(items: List<*>, positions: ValueProvider?): List<Pair<Any?, ValueProvider>>? {
        if (positions == null || positions() == null) {
            return null
        }
        return items.mapIndexed { index, item ->
            val position: ValueProvider = { (positions() as List<*>)[index] }
            Pair(item, position)
        }
    }
}
