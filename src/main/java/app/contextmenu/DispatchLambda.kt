/*
 * Stores three arguments, changed flags and a kind. When invoked with a Composer, it calls one of
 * nine composables chosen by kind, casting the arguments back to that composable's parameter
 * types. The secondary constructors produce kinds 0 to 2 for the context menu, the menu item and
 * the themed menu. Any other kind must be passed to the primary constructor, and every kind above
 * 7 goes to AlignedContent.show.
 */
package app.contextmenu

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.y_2
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import common.AlignedContent
import common.ContextMenuLayout
import common.PainterImage
import composables.ComposableBlock
import containers.ContentBox
import imagedata.ImageSource
import imaging.ImageHost
import kotlin.jvm.internal.Lambda
import menucontent.MenuContent
import painting.PainterSlot
import slots.SlotLayout
import slots.SlotState
import texts.ArgsContent
import ui.BoxAlignment
import ui.EmptyModifier
import java.util.Arrays

/** Restart callback shared by several composables; [kind] selects which one is called again. */
class DispatchLambda(
    val value: Any?,
    val content: Any?,
    val extra: Any?,
    val changedFlags: Int,
    val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Kind 0 replays ContextMenuLayout.menu, which always receives the empty modifier.
     */
    constructor(state: ContextMenuState, onDismiss: () -> Unit, anchor: MenuContent, changedFlags: Int) :
        this(state, onDismiss, anchor, changedFlags, 0)

    /**
     * Kind 1 replays ContextMenu.MenuItem.
     */
    constructor(text: String, colors: CopyMode, onClick: () -> Unit, changedFlags: Int) :
        this(text, colors, onClick, changedFlags, 1)

    /**
     * Kind 2 replays ContextMenu.ThemedMenu.
     */
    constructor(state: FutureUtils, onDismiss: () -> Unit, anchor: MenuContent, changedFlags: Int) :
        this(state, onDismiss, anchor, changedFlags, 2)

    /**
     * p0 must be the Composer and p1 is ignored. A stored value of the wrong type for the kind
     * fails with a ClassCastException at its cast.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val c = p0 as Composer
        // Bit 0 is set on the stored flags before they pass through y_2.F.
        val changed = y_2.F(this.changedFlags or 1)
        when (kind) {
            0 -> ContextMenuLayout.menu(
                value as ContextMenuState,
                content as () -> Unit,
                EmptyModifier.instance,
                extra as MenuContent,
                c,
                changed
            )
            1 -> ContextMenu.MenuItem(
                value as String,
                content as CopyMode,
                extra as () -> Unit,
                c,
                changed
            )
            2 -> ContextMenu.ThemedMenu(
                value as FutureUtils,
                content as () -> Unit,
                extra as MenuContent,
                c,
                changed
            )
            3 -> SlotLayout.layout(
                value as SlotState,
                content as Modifier,
                extra as (Composer, Int) -> Unit,
                c,
                changed
            )
            4 -> ImageHost.show(
                value as ImageSource,
                content as PainterSlot,
                extra as ComposableBlock,
                c,
                changed
            )
            5 -> {
                val array = content as Array<Any?>
                // The composable receives a copy of the array, so replacing an element of the copy
                // leaves the stored array as it was.
                val copy = Arrays.copyOf(array, array.size)
                (value as ArgsContent).render(
                    copy,
                    extra as (Any?) -> Unit,
                    c,
                    changed
                )
            }
            6 -> androidx.compose.ui.viewinterop.a_2.a(
                value as (Context) -> View,
                content as Modifier,
                extra as (View) -> Unit,
                c,
                changed
            )
            7 -> PainterImage.image(
                value as Modifier,
                content as AsyncImagePainter,
                extra as String,
                c,
                changed
            )
            else -> AlignedContent.show(
                value as ContentBox,
                content as BoxAlignment,
                extra as ComposableBlock,
                c,
                changed
            )
        }
        // Always returns Unit.
        return Unit
    }
}
