/*
 * Stores the arguments of either ContextMenuLayout.menu or ContextMenu.MenuPopup and replays that
 * call when invoked with a Composer. The public constructors choose kind 0 or 1 and decide what
 * itemModifier holds: a Modifier for the menu, a CopyMode for the popup.
 */
package app.contextmenu

import androidx.compose.runtime.Composer
import androidx.compose.runtime.y_2
import androidx.compose.ui.Modifier
import common.ContextMenuLayout
import kotlin.jvm.internal.Lambda
import menucontent.MenuContent

/**
 * The constructor is private, so kind and itemModifier always agree as the two constructors below
 * set them.
 */
class MenuItemLambda private constructor(
    val kind: Int,
    val target: Any?,
    val onDismiss: () -> Unit,
    val anchor: MenuContent,
    val changedFlags: Int,
    val itemModifier: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    constructor(state: FutureUtils, onDismiss: () -> Unit, colors: CopyMode, anchor: MenuContent, changedFlags: Int) :
        this(1, state, onDismiss, anchor, changedFlags, colors)

    constructor(state: ContextMenuState, onDismiss: () -> Unit, modifier: Modifier, anchor: MenuContent, changedFlags: Int) :
        this(0, state, onDismiss, anchor, changedFlags, modifier)

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val c = p0 as Composer
        // Bit 0 is added to the stored flags before the call, and p1 is ignored.
        val changed = y_2.F(changedFlags or 1)
        val anchor: MenuContent = anchor
        // Any kind other than 0 takes the popup branch and casts itemModifier to CopyMode.
        if (kind == 0) {
            ContextMenuLayout.menu(
                target as ContextMenuState,
                onDismiss,
                itemModifier as Modifier,
                anchor,
                c,
                changed
            )
        } else {
            ContextMenu.MenuPopup(
                target as FutureUtils,
                onDismiss,
                itemModifier as CopyMode,
                anchor,
                c,
                changed
            )
        }
        return Unit
    }
}
