/*
 * Applies one key command to an edit session. Text and selection are read once, so every edit
 * works from that snapshot. Replace writes the new text, then puts a bare cursor just after the
 * inserted string; movement commands only set the selection.
 */
package app.actions

import app.editing.Selection
import app.editsession.EditSession
import app.text.EventRegistry
import app.text.KeyCommand
import kotlin.jvm.internal.Ref

/** Kind 14: runs a key [command] on an edit session of the field; [handled] stays true. */
class KeyCommandAction(
    private val command: KeyCommand,
    private val registry: EventRegistry,
    private val handled: Ref.BooleanRef,
    private val kind: Int,
) : (EditSession) -> Unit {
    override fun invoke(session: EditSession) {
        val text = session.text
        val selection = session.selection
        val collapsed = selection.start == selection.end
        fun cursor(at: Int) {
            session.selection = Selection(at, at)
        }
        fun replace(start: Int, end: Int, with: String) {
            session.text = text.replaceRange(start, end, with)
            cursor(start + with.length)
        }
        when (command) {
            // With a range, an arrow collapses it to its min or max end and moves no further. A
            // bare cursor moves one char, clamped to 0 and the text length.
            KeyCommand.LEFT_CHAR -> cursor(if (collapsed) maxOf(selection.start - 1, 0) else selection.min)
            KeyCommand.RIGHT_CHAR -> cursor(if (collapsed) minOf(selection.end + 1, text.length) else selection.max)
            KeyCommand.HOME -> cursor(0)
            KeyCommand.END -> cursor(text.length)
            KeyCommand.SELECT_ALL -> session.selection = Selection(0, text.length)
            // A range is removed whole. For "abc" with the cursor at 2, index 1 is removed,
            // leaving "ac" with the cursor at 1; at 0 nothing happens.
            KeyCommand.DELETE_PREV_CHAR ->
                if (!collapsed) replace(selection.min, selection.max, "")
                else if (selection.start > 0) replace(selection.start - 1, selection.start, "")
            KeyCommand.DELETE_NEXT_CHAR ->
                if (!collapsed) replace(selection.min, selection.max, "")
                else if (selection.end < text.length) replace(selection.end, selection.end + 1, "")
            KeyCommand.NEW_LINE -> replace(selection.min, selection.max, "\n")
            KeyCommand.TAB -> replace(selection.min, selection.max, "\t")
        }
    }
}
