/*
 * Holds one menu status and bases equality, hashing and the string form only on that status's
 * current value.
 */
package app.contextmenu

import androidx.compose.runtime.k1_2
import androidx.compose.runtime.y_2

class ContextMenuState {
    val status: k1_2<MenuStatus> = y_2.x(ActivityRecorder)

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ContextMenuState) {
            return false
        }
        // Two distinct objects are equal whenever their current status values are equal.
        return other.status.value == status.value
    }

    override fun hashCode(): Int {
        return status.value.hashCode()
    }

    override fun toString(): String {
        return "ContextMenuState(status=" + status.value + ")"
    }
}
