/*
 * Emits one layout node whose children come from a remembered list of item entries, with a wrapper
 * that remembers a platform-service effect before delegating to it. MultiSlotLayout remembers an
 * ItemsState and rebuilds its items inside a replace group while state.current is non-null. It
 * then creates or reuses the node, applies policy, locals, key hash and modifier, stores its
 * recompose scope in the state, and composes each entry. The trailing bit helpers map 6-bit values
 * to URL-safe Base64 bytes without branching.
 */
package app.support2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import effects.EffectBlock
import host.HostEffect
import host.HostSingletons
import host.HostState
import host.ItemContent
import host.ItemEntry
import host.ItemSlot
import host.ItemsState
import lambdas.ComposableBlock
import lambdas.ComposableBlocks
import layout.LayoutPolicies
import platform.PlatformLocals
import platform.PlatformService
import ui.Alignments
import ui.DefaultModifier
import ui.Modifiers
import uinode.NodeSetters

object ComposeHelpers {

    @JvmStatic
    fun MultiSlotLayout(modifier: Modifier, composer: Composer, changed: Int) {
        val content = HostSingletons.content
        val restartComposer = composer.startRestartGroup(1354335728)
        // The bit pair in mask 6 is computed only when the caller left it clear: a reported change
        // adds 4, otherwise 2, so changed = 0 with a change gives dirty = 4.
        var dirty = if ((changed and 6) == 0) {
            (if (if ((changed and 8) == 0) restartComposer.changed(null) else restartComposer.changedInstance(null)) 4 else 2) or changed
        } else {
            changed
        }
        // Same rule for modifier in the next pair, adding 32 or 16.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (restartComposer.changed(modifier)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (restartComposer.changedInstance(content)) 256 else 128)
        }
        // The body is skipped only when dirty and 0x93 equals 146, meaning all three pairs hold
        // their lower value and bit 0 is clear; skipToGroupEnd then keeps the previous output.
        if (restartComposer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            var remembered = restartComposer.rememberedValue()
            // Runs on first composition only. current starts as a fresh non-null object so the
            // rebuild branch runs on that pass, and the same ItemsState is reused afterwards.
            if (remembered === androidx.compose.runtime.m_2.b) {
                val newState = ItemsState()
                remembered = newState
                newState.current = Any()
                newState.items = ArrayList()
                restartComposer.updateRememberedValue(remembered)
            }
            val state = remembered as ItemsState
            val label = StringTable.lookup(restartComposer, 7)
            val items = state.items
            // Rebuilds the entries whenever the current item changes.
            if (state.current != null) {
                restartComposer.startReplaceGroup(141556995)
                // Clearing current makes later passes take the empty else branch. The two branches
                // use distinct replace-group keys so the slot table stays aligned.
                state.current = null
                val keys = ArrayList<Any?>(items.size)
                repeat(items.size) {
                    keys.add(null)
                }
                val keyList = keys.toMutableList()
                if (!keyList.contains(null)) {
                    keyList.add(null)
                }
                items.clear()
                val present = ArrayList<Any?>(keyList.size)
                for (i in 0 until keyList.size) {
                    val key = keyList[i]
                    if (key != null) {
                        present.add(key)
                    }
                }
                for (i in 0 until present.size) {
                    if (present[i] != null) {
                        throw ClassCastException()
                    }
                    val itemContent = ComposableBlocks.create(-1032415134, restartComposer, ItemContent(keyList, state, label))
                    items.add(ItemEntry(itemContent))
                }
                restartComposer.endReplaceGroup()
            } else {
                restartComposer.startReplaceGroup(95900978)
                restartComposer.endReplaceGroup()
            }
            val policy = LayoutPolicies.of(Alignments.standard, false)
            val compoundKeyHash = restartComposer.compoundKeyHash
            val localMap = restartComposer.currentCompositionLocalMap
            val materialized = Modifiers.materialize(restartComposer, modifier)
            val factory = NodeSetters.factory
            if (restartComposer.applier == null) {
                androidx.compose.runtime.y_2.q()
                throw NullPointerException()
            }
            // A node is created from factory only while inserting; on recomposition the existing
            // node is reused and the setters below update it in place.
            restartComposer.startReusableNode()
            if (restartComposer.inserting) {
                restartComposer.createNode(factory)
            } else {
                restartComposer.useNode()
            }
            androidx.compose.runtime.y_2.C(restartComposer, policy, NodeSetters.setPolicy)
            androidx.compose.runtime.y_2.C(restartComposer, localMap, NodeSetters.setLocals)
            val setKeyHash = NodeSetters.setKeyHash
            // The key hash is applied only when inserting or when it differs from the remembered
            // value.
            if (restartComposer.inserting || restartComposer.rememberedValue() != compoundKeyHash) {
                com.stripe.android.common.ui.b.r(compoundKeyHash, restartComposer, compoundKeyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(restartComposer, materialized, NodeSetters.setModifier)
            // The scope is marked as used and kept in state.scope, so holders of the ItemsState
            // can reach this layout's recompose scope.
            val recomposeScope = restartComposer.recomposeScope
                ?: throw IllegalStateException("no recompose scope found")
            restartComposer.recordUsed(recomposeScope)
            state.scope = recomposeScope
            restartComposer.startReplaceGroup(-1757732554)
            for (i in 0 until items.size) {
                val item = items[i]
                // Each entry gets its own movable group with a null key and an ItemSlot block.
                restartComposer.startMovableGroup(-1515535286, null)
                val slot = ComposableBlocks.create(2017516783, restartComposer, ItemSlot(6))
                item.content.invoke(slot, restartComposer, 6)
                restartComposer.endMovableGroup()
            }
            restartComposer.endReplaceGroup()
            restartComposer.endNode()
        } else {
            restartComposer.skipToGroupEnd()
        }
        // A non-null scope from endRestartGroup is given an object capturing modifier and the
        // original changed bits.
        val updateScope = restartComposer.endRestartGroup()
        if (updateScope != null) {
            (updateScope as androidx.compose.runtime.d2_2).d =
                com.stripe.android.financialconnections.features.common.i_2(modifier, changed)
        }
    }

    /**
     * While the body runs, prefetchStage and content are replaced by DefaultModifier.instance and
     * HostSingletons.content, and those replacements are what the update scope captures.
     */
    @JvmStatic
    fun ObservedContent(
        hostState: HostState,
        prefetchStage: DefaultModifier,
        content: ComposableBlock,
        composer: Composer,
        changed: Int,
    ) {
        var modifierArg = prefetchStage
        var contentArg = content
        val restartComposer = composer.startRestartGroup(1351125615)
        // Only hostState's pair is computed, and 0x1b0 is always ORed in; for example changed = 0
        // with an unchanged hostState gives 0x1b2.
        val dirty = (if ((changed and 6) == 0) (if (restartComposer.changed(hostState)) 4 else 2) or changed else changed) or 0x1b0
        if (restartComposer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            modifierArg = DefaultModifier.instance
            contentArg = HostSingletons.content
            if ((hostState.currentState as androidx.compose.runtime.i3_2).value != null) {
                throw ClassCastException()
            }
            val service = restartComposer.consume(PlatformLocals.service) as PlatformService
            // The HostEffect is rebuilt on first composition or when the consumed PlatformService
            // instance differs from the one seen last time.
            val invalid = restartComposer.changedInstance(null) or restartComposer.changedInstance(service)
            var effect = restartComposer.rememberedValue()
            if (invalid || effect === androidx.compose.runtime.m_2.b) {
                effect = HostEffect(service, null)
                restartComposer.updateRememberedValue(effect)
            }
            androidx.compose.runtime.y_2.f(restartComposer, null, effect as EffectBlock)
            if ((hostState.currentState as androidx.compose.runtime.i3_2).value != null) {
                throw ClassCastException()
            }
            // Masking with 0x3f0 drops the low four bits, so 0x1b2 becomes 0x1b0. MultiSlotLayout
            // then skips its own modifier and content checks and computes only the pair in mask 6.
            MultiSlotLayout(modifierArg, restartComposer, dirty and 0x3f0)
        } else {
            restartComposer.skipToGroupEnd()
        }
        val updateScope = restartComposer.endRestartGroup()
        if (updateScope != null) {
            (updateScope as androidx.compose.runtime.d2_2).d =
                androidx.lifecycle.compose.g_2(hostState, modifierArg, contentArg, changed, 27)
        }
    }

    /**
     * Returns 1 when this < other, else 0. Subtracting as Long cannot overflow and ushr 63 keeps
     * only the sign bit, so 3.isLess(5) = 1.
     */
    @JvmStatic
    fun Int.isLess(other: Int): Int = ((this@isLess.toLong() - other) ushr 63).toInt()

    /**
     * Same as isLess with the operands swapped: 1 exactly when this > other, so 30.isGreater(25) =
     * 1.
     */
    @JvmStatic
    fun Int.isGreater(other: Int): Int = (other.toLong() - this).ushr(63).toInt()

    /**
     * Gives 1 only for equal values: for xor = 0 both xor.inv() and xor - 1 are -1, while any
     * non-zero xor leaves one of them with a clear top bit. On Int, ushr 63 shifts by 31 because
     * only the low five bits of the count are used.
     */
    @JvmStatic
    fun Int.isEqual(other: Int): Int {
        val xor = this@isEqual xor other
        return ((xor.inv() and (xor - 1))).ushr(63)
    }

    // Returns a when cond is 1 and b when cond is 0, without branching.
    @JvmStatic
    fun select(cond: Int, a: Int, b: Int): Int = ((cond - 1) and (b xor a)) xor a

    // Branch-free mapping of a 6-bit value to its URL-safe Base64 character.
    @JvmStatic
    fun Int.combineBits(): Byte {
        // For v in 0..63 the ranges are disjoint, so exactly one select is non-zero and OR-ing
        // yields it. For example v = 30 gives 30 + 71 = 101, and v = 62 gives 45.
        val v = this@combineBits
        return (
                select(v.isLess(26), v + 65, 0) or                          // A-Z
                        select(v.isGreater(25) and v.isLess(52), v + 71, 0) or // a-z
                        select(v.isGreater(51) and v.isLess(62), v - 4, 0) or  // 0-9
                        select(v.isEqual(62), 45, 0) or                        // '-'
                        select(v.isEqual(63), 95, 0)                           // '_'
                ).toByte()
    }
}
