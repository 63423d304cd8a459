/*
 * Holds every argument of ContextMenuLayout.menuArea. When invoked with a Composer as its first
 * argument, it calls menuArea again with those arguments.
 */
package app.contextmenu

import androidx.compose.runtime.Composer
import androidx.compose.runtime.y_2
import common.ContextMenuLayout
import composables.ComposableBlock
import kotlin.jvm.internal.Lambda
import menucontent.MenuContent
import ui.EmptyModifier

class ThemedMenuLambda(
    val state: ContextMenuState,
    val onDismiss: () -> Unit,
    val anchor: MenuContent,
    val modifier: EmptyModifier,
    val expanded: Boolean,
    val onSelect: () -> Unit,
    val content: ComposableBlock,
    val changedFlags: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val c = p0 as Composer
        // Bit 0 is set on the stored flags before they pass through y_2.F; the second argument is
        // ignored.
        val changed = y_2.F(changedFlags or 1)
        ContextMenuLayout.menuArea(
            state,
            onDismiss,
            anchor,
            modifier,
            expanded,
            onSelect,
            content,
            c,
            changed
        )
        return Unit
    }
}
