/*
 * Builds a themed context menu popup out of composables. ThemedMenu reads popup colours from the
 * platform theme, remembers them per context and configuration, and passes them to MenuPopup.
 * MenuPopup shows PopupHost with the shared popupProperties and content built from those colours
 * and the anchor. MenuContainer draws the elevated, scrollable column that items sit in, and
 * MenuItem draws one clickable row with a weighted text label. Each composable wraps its work in a
 * restart group, folds per-argument change checks into a bit mask to decide whether to run or
 * skip, and hands the returned scope a restart callback.
 */
package app.contextmenu

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import arrangement.ColumnPolicies
import arrangement.IntrinsicMode
import arrangement.RowPolicies
import arrangement.Spacing
import arrangement.StackedScope
import checks.Requirements
import clicks.ClickAction
import colors.Graphics
import colors.Palette
import common.Elevations
import common.Scrolling
import composables.ComposableBlock
import composables.ComposableBlocks
import menucontent.MenuContent
import node.NodeSetters
import popup.ActivityRef
import popup.PopupHost
import shapes.Rounding
import texts.TextViews
import textstyle.TextLook
import ui.ColumnAlignments
import ui.EmptyModifier
import ui.ModifierMaterializer

/**
 * Holds the default colours and popup properties, created once when the object is first used and
 * shared by every call of its composables.
 */
object ContextMenu {
    /**
     * Fallback colours; ThemedMenu keeps each of them unless the platform theme supplies a
     * different value.
     */
    val menuColors: CopyMode
    /**
     * Passed unchanged to every PopupHost.show call made by MenuPopup.
     */
    val popupProperties: ActivityRef

    init {
        val androidValue = Palette.defaultText
        // The default text colour fills two slots, and a copy of it at 38% alpha fills the other
        // two, the same pairing ThemedMenu uses when it rebuilds the colours.
        menuColors = CopyMode(Palette.defaultBackground, androidValue, androidValue, Palette.withAlpha(androidValue, 0.38f), Palette.withAlpha(androidValue, 0.38f))
        popupProperties = ActivityRef(14, true)
    }

    /**
     * Lays out content in a column on an elevated, rounded surface filled with colors.background.
     * The modifier is always the empty one, so only colors and content vary between calls.
     */
    fun MenuContainer(
        colors: CopyMode,
        content: ComposableBlock,
        composer: Composer,
        changed: Int
    ) {
        val modifier0 = EmptyModifier.instance
        var composer = composer
        composer = composer.startRestartGroup(-921259293)
        // Bits 2 or 4 record whether colors changed, and bits 16 or 32 whether the empty modifier
        // did. Content gets no check of its own, so its bits come only from changed. Example:
        // colors unchanged gives 2, modifier unchanged gives 16, and a caller passing 128 for
        // content yields 146.
        val changed1 = (if (composer.changed(colors)) 4 else 2) or changed or (if (composer.changed(modifier0)) 32 else 16)
        // 147 keeps bit 0 and the "unchanged" flag of all three slots. The first argument is true
        // unless the masked value is exactly 146, that is, every slot reports unchanged; otherwise
        // skipToGroupEnd reuses the previous output.
        if (composer.shouldExecute((changed1 and 147) != 146, changed1 and 1)) {
            // The scroll state comes from Scrolling.rememberScroll, so the scroll position
            // survives recomposition. Vertical scrolling is the outermost call of the chain,
            // wrapping the elevation, background and size calls.
            val modifier = Scrolling.scrollVertically(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.q(androidx.compose.foundation.a_2.b(Elevations.elevated(modifier0, MenuDimens.elevation, Rounding.rounded(MenuDimens.cornerRadius), false, 28), colors.background, Graphics.rectangle), IntrinsicMode.Max), 0.0f, MenuDimens.menuMinHeight, 1), Scrolling.rememberScroll(composer))
            // Children are stacked from the top and aligned to the start.
            val measurePolicy = ColumnPolicies.column(Spacing.top, ColumnAlignments.start, composer, 0)
            val i = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            // The modifier is materialized against this composer before the node is opened, so the
            // result can be set on the node below.
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = NodeSetters.create
            if (composer.applier == null) {
                y_2.q()
            }
            // Everything from here to endNode configures a single layout node. A new node is
            // created through the factory while inserting, and the existing node is reused on
            // recomposition.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Measure policy, composition locals, key hash and modifier are set on the node in
            // this order, before any child is emitted.
            y_2.C(composer, measurePolicy, NodeSetters.setMeasurePolicy)
            y_2.C(composer, currentCompositionLocalMap, NodeSetters.setLocalMap)
            val setKeyHash = NodeSetters.setKeyHash
            // The key hash is written only on first insertion, or when the remembered value no
            // longer equals the current compound key hash.
            if (composer.inserting || composer.rememberedValue() != i) {
                com.stripe.android.common.ui.b.r(i, composer, i, setKeyHash)
            }
            y_2.C(composer, materialized, NodeSetters.setModifier)
            // Children are emitted while the node is still open, so they become its children. 54
            // (6 plus 48) fills the flag bits of the first two slots of content.
            content.invoke(StackedScope.instance, composer, 54)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        // endRestartGroup returns a scope only when this call can be restarted on its own. In that
        // case the scope is handed a callback built from colors, content and the original changed
        // flags.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            (scope as androidx.compose.runtime.d2_2).d = androidx.compose.foundation.lazy.layout.z_2(colors, content, changed, 4)
        }
    }

    /**
     * Draws one clickable row whose text label takes the row's remaining width, with the click
     * handler remembered as a ClickAction. Enabled is fixed to true and the modifier to the empty
     * one.
     */
    fun MenuItem(text: String, colors: CopyMode, onClick: () -> Unit, composer: Composer, changed: Int) {
        val modifier0 = EmptyModifier.instance
        var composer = composer
        composer = composer.startRestartGroup(791018367)
        var changed1: Int
        // Each block below checks one argument only when the caller left that argument's three-bit
        // slot at zero. Bits 1-3 hold text, 4-6 the constant true, 7-9 colors, 10-12 the empty
        // modifier, 13-15 a null value and 16-18 onClick. A changed value sets the higher flag of
        // its slot (4, 32, 256, ...); an equal value sets the lower one (2, 16, 128, ...).
        if ((changed and 6) == 0) {
            changed1 = (if (composer.changed(text)) 4 else 2) or changed
        } else {
            changed1 = changed
        }
        if ((changed and 48) == 0) {
            changed1 = changed1 or (if (composer.changed(true)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            changed1 = changed1 or (if (composer.changed(colors)) 256 else 128)
        }
        if ((changed and 3072) == 0) {
            changed1 = changed1 or (if (composer.changed(modifier0)) 2048 else 1024)
        }
        if ((changed and 24576) == 0) {
            // The null argument still takes the fifth slot, so onClick keeps the sixth.
            changed1 = changed1 or (if (composer.changedInstance(null)) 16384 else 8192)
        }
        if ((196608 and changed) == 0) {
            // onClick is compared by instance, so a new lambda object on each recomposition counts
            // as a change.
            changed1 = changed1 or if (composer.changedInstance(onClick)) {
                131072
            } else {
                65536
            }
        }
        // 74899 keeps bit 0 plus the lower flag of all six slots. Those flags sum to 74898
        // (2+16+128+1024+8192+65536), so the row is rebuilt unless every argument reported
        // unchanged.
        if (composer.shouldExecute((changed1 and 74899) != 74898, changed1 and 1)) {
            // Row children are spaced by itemGap and aligned with itemAlignment.
            val alignment = MenuDimens.itemAlignment
            val start = Spacing.start
            val gap = MenuDimens.itemGap
            val arrangement = Spacing.spacedBy(gap)
            // 112 isolates the enabled slot and 458752 the onClick slot. A value of 32 or 131072
            // means that argument was reported as changed.
            val enabledChanged = (changed1 and 112) == 32
            val onClickChanged = (changed1 and 458752) == 131072
            var rememberedValue = composer.rememberedValue()
            // A new ClickAction wrapping onClick is made only when onClick or enabled changed, or
            // when the remembered slot holds m_2.b. Otherwise the instance from the previous
            // composition is reused, and the click handler keeps its identity.
            if ((onClickChanged or enabledChanged) || rememberedValue === androidx.compose.runtime.m_2.b) {
                rememberedValue = ClickAction(onClick)
                composer.updateRememberedValue(rememberedValue)
            }
            val modifierD = androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.a_2.e(modifier0, true, text, rememberedValue as () -> Unit, 4), 1.0f)
            val paddingStart = MenuDimens.itemPaddingStart
            val paddingEnd = MenuDimens.itemPaddingEnd
            val paddingVertical = MenuDimens.itemPaddingVertical
            val modifierN = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.m(modifierD, paddingStart, paddingVertical, paddingEnd, paddingVertical), gap, 0.0f, 2)
            // Both the arrangement and the alignment passed to the row policy are fixed values
            // here.
            val measurePolicy = RowPolicies.row(arrangement, alignment, composer, 54)
            val i = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(composer, modifierN)
            val factory = NodeSetters.create
            if (composer.applier == null) {
                y_2.q()
            }
            // This follows the same node sequence as MenuContainer: create or reuse the node, then
            // set the policy, locals, key hash and modifier before the children.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            y_2.C(composer, measurePolicy, NodeSetters.setMeasurePolicy)
            y_2.C(composer, currentCompositionLocalMap, NodeSetters.setLocalMap)
            val setKeyHash = NodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != i) {
                com.stripe.android.common.ui.b.r(i, composer, i, setKeyHash)
            }
            y_2.C(composer, materialized, NodeSetters.setModifier)
            composer.startReplaceGroup(554788141)
            composer.endReplaceGroup()
            // The label takes its colour from colors.text. Size, weight, spacing, line height and
            // alignment come from MenuDimens.
            val style = TextLook(colors.text, MenuDimens.labelSize, MenuDimens.labelWeight, null, null, null, MenuDimens.labelSpacing, null, MenuDimens.labelHeight, MenuDimens.labelAlign, null, null, 16613240)
            if (!(1.0f > 0.0)) {
                Requirements.fail("invalid weight; must be greater than zero")
            }
            // The label gets a layout weight of 1 with fill set to true, so it takes the width
            // left in the row after spacing. (changed1 and 14) forwards the text slot's flags, and
            // 1572864, which is 3 shifted left by 19, sets the seventh slot for the constant 1.
            TextViews.text(text, LayoutWeightElement(1.0f, true), style, null, 0, false, 1, 0, null, composer, (changed1 and 14) or 1572864, 952)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        // A returned scope gets a DispatchLambda of kind 1. Its invoke calls MenuItem again with
        // the same text, colors, onClick and changed.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            (scope as androidx.compose.runtime.d2_2).d = DispatchLambda(text, colors, onClick, changed)
        }
    }

    /**
     * Resolves popup colours from the current platform theme and shows MenuPopup with them. The
     * colours are recomputed only when the context or the configuration changes.
     */
    fun ThemedMenu(
        state: FutureUtils,
        onDismiss: () -> Unit,
        anchor: MenuContent,
        composer: Composer,
        changed: Int
    ) {
        val modifier0 = EmptyModifier.instance
        var composer = composer
        composer = composer.startRestartGroup(712057293)
        var changed1: Int
        // Slots here are bits 1-3 for state, 4-6 for onDismiss, 7-9 for the empty modifier and
        // 10-12 for anchor. onDismiss and anchor are compared by instance.
        if ((changed and 6) == 0) {
            changed1 = (if (composer.changed(state)) 4 else 2) or changed
        } else {
            changed1 = changed
        }
        if ((changed and 48) == 0) {
            changed1 = changed1 or (if (composer.changedInstance(onDismiss)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            changed1 = changed1 or (if (composer.changed(modifier0)) 256 else 128)
        }
        if ((changed and 3072) == 0) {
            changed1 = changed1 or (if (composer.changedInstance(anchor)) 2048 else 1024)
        }
        // 1171 is 1024+128+16+2+1, so the body is skipped only when all four slots report
        // unchanged (1170).
        if (composer.shouldExecute((changed1 and 1171) != 1170, changed1 and 1)) {
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            val configuration = composer.consume(AndroidCompositionLocals_androidKt.a) as Configuration
            // The non-short-circuit or makes both changed calls run on every pass, so both locals
            // are compared and recorded even when the first has already changed.
            val localsChanged = composer.changed(context) or composer.changed(configuration)
            var rememberedValue = composer.rememberedValue()
            // Colours are rebuilt when either local changed or the remembered slot holds m_2.b.
            // Otherwise the CopyMode remembered earlier is reused.
            if (localsChanged || rememberedValue === androidx.compose.runtime.m_2.b) {
                // Take the popup menu colors from the platform theme, keeping the defaults where it has none of its own.
                val menuColors1 = menuColors
                val defaultBackground = menuColors1.background
                val intArray = intArrayOf(android.R.attr.colorBackground)
                // Reads colorBackground from the platform popup menu style, passing the default's
                // ARGB as the fallback.
                val attributes = context.obtainStyledAttributes(android.R.style.Widget_PopupMenu, intArray)
                val defaultBackgroundArgb = Graphics.toArgb(defaultBackground)
                val color = attributes.getColor(0, defaultBackgroundArgb)
                // Each TypedArray is recycled right after its single value has been read.
                attributes.recycle()
                // If the theme returns exactly the default ARGB, the original default colour
                // object is kept rather than one rebuilt from the int. Example: a theme without
                // its own background returns defaultBackgroundArgb, and background stays
                // defaultBackground.
                val background = if (color != defaultBackgroundArgb) Graphics.fromArgb(color) else defaultBackground
                val intArray2 = intArrayOf(android.R.attr.textColorPrimary)
                val attributes2 = context.obtainStyledAttributes(android.R.style.TextAppearance_Widget_PopupMenu_Large, intArray2)
                // getColorStateList returns null when the attribute holds no colour. The null-safe
                // calls below then make both state lookups null.
                val colorStateList = attributes2.getColorStateList(0)
                attributes2.recycle()
                val defaultText = menuColors1.text
                val defaultTextArgb = Graphics.toArgb(defaultText)
                // The enabled colour is looked up with state_enabled and the disabled one with its
                // negation. Each lookup defaults to the matching default ARGB.
                val colorForState = colorStateList?.getColorForState(intArrayOf(android.R.attr.state_enabled), defaultTextArgb)
                // A null result, or one equal to the default, keeps defaultText; any other int
                // becomes a new colour.
                val textColor = if (colorForState == null || colorForState == defaultTextArgb) defaultText else Graphics.fromArgb(colorForState)
                val defaultDisabled = menuColors1.disabledText
                val defaultDisabledArgb = Graphics.toArgb(defaultDisabled)
                val colorForState2 = colorStateList?.getColorForState(intArrayOf(-android.R.attr.state_enabled), defaultDisabledArgb)
                val disabledColor = if (colorForState2 == null || colorForState2 == defaultDisabledArgb) defaultDisabled else Graphics.fromArgb(colorForState2)
                // The text colour fills both text slots and the disabled colour both disabled
                // slots, the same pairing as menuColors.
                rememberedValue = CopyMode(background, textColor, textColor, disabledColor, disabledColor)
                composer.updateRememberedValue(rememberedValue)
            }
            // 1022 keeps the flags of state, onDismiss and the modifier, whose slots line up with
            // MenuPopup's. Shifting left by 3 and masking with 57344 moves anchor's flags from
            // bits 10-12 to bits 13-15, its slot in MenuPopup. The colors slot stays zero, so
            // MenuPopup compares colors itself. Example: an unchanged anchor's 1024 becomes 8192.
            MenuPopup(state, onDismiss, rememberedValue as CopyMode, anchor, composer, (changed1 and 1022) or ((changed1 shl 3) and 57344))
        } else {
            composer.skipToGroupEnd()
        }
        // A returned scope gets a DispatchLambda of kind 2, which calls ThemedMenu again with the
        // same arguments.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            (scope as androidx.compose.runtime.d2_2).d = DispatchLambda(state, onDismiss, anchor, changed)
        }
    }

    /**
     * Shows the popup through PopupHost with the shared popupProperties. The content is remembered
     * from colors and anchor.
     */
    fun MenuPopup(
        state: FutureUtils,
        onDismiss: () -> Unit,
        colors: CopyMode,
        anchor: MenuContent,
        composer: Composer,
        changed: Int
    ) {
        val modifier0 = EmptyModifier.instance
        var composer = composer
        composer = composer.startRestartGroup(1447189339)
        var changed1: Int
        // Slots run from bits 1-3 for state through bits 13-15 for anchor, in parameter order,
        // with the empty modifier in the third slot.
        if ((changed and 6) == 0) {
            changed1 = (if (composer.changed(state)) 4 else 2) or changed
        } else {
            changed1 = changed
        }
        if ((changed and 48) == 0) {
            changed1 = changed1 or (if (composer.changedInstance(onDismiss)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            changed1 = changed1 or (if (composer.changed(modifier0)) 256 else 128)
        }
        if ((changed and 3072) == 0) {
            changed1 = changed1 or (if (composer.changed(colors)) 2048 else 1024)
        }
        if ((changed and 24576) == 0) {
            changed1 = changed1 or (if (composer.changedInstance(anchor)) 16384 else 8192)
        }
        // 9363 is 8192+1024+128+16+2+1, so the body is skipped only when all five slots report
        // unchanged (9362).
        if (composer.shouldExecute((changed1 and 9363) != 9362, changed1 and 1)) {
            // The content is remembered under the key 795909757 and built from colors and anchor.
            val content = ComposableBlocks.remember(795909757, composer, androidx.compose.foundation.lazy.layout.z_2(colors, anchor))
            // The flags of state (14) and onDismiss (112) are forwarded in place. 3456 is 384 plus
            // 3072, which sets the third and fourth slots, popupProperties and content, to 3 each,
            // since neither is compared here.
            PopupHost.show(state, onDismiss, popupProperties, content, composer, (changed1 and 14) or 3456 or (changed1 and 112), 0)
        } else {
            composer.skipToGroupEnd()
        }
        // A returned scope gets a MenuItemLambda of kind 1, which calls MenuPopup again with the
        // same arguments.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            (scope as androidx.compose.runtime.d2_2).d = MenuItemLambda(state, onDismiss, colors, anchor, changed)
        }
    }
}
