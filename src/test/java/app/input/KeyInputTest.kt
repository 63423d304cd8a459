package app.input

import android.view.KeyEvent as AndroidKeyEvent
import app.editing.EditorValue
import app.editing.Selection
import app.text.EventRegistry
import input.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyInputTest {
    @Test
    fun aKeyCommandThatEditsTheTextHandsOnTheNewText() {
        val values = mutableListOf<EditorValue>()
        val registry = EventRegistry(EditorValue("ab", Selection(2, 2)), true, { values += it }, { null })
        val handleKey = FunctionRefAdapter(1, registry, EventRegistry::class.java, "handleKey", "handleKey(Landroid/view/KeyEvent;)Z", 0, 10)

        assertEquals(true, handleKey(KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_DEL))))
        assertEquals(listOf(EditorValue("a", Selection(1, 1))), values)
    }
}
