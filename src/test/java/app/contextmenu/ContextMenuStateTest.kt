/*
 * Checks that a new state starts idle, that two states are equal while their status is the same,
 * and that toString shows the status.
 */
package app.contextmenu

import androidx.compose.runtime.i3_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ContextMenuStateTest {
    private object Shown : MenuStatus

    @Test
    fun statesStartClosedAndCompareByTheirCurrentStatus() {
        val first = ContextMenuState()
        val second = ContextMenuState()
        assertEquals(IdleState, first.status.value)
        assertEquals(first, second)

        (first.status as i3_2<MenuStatus>).value = Shown
        assertNotEquals(first, second)
        assertEquals("ContextMenuState(status=IdleState)", second.toString())
    }
}
