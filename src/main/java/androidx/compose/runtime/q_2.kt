/*
 * Holds one captured value and a kind that picks which composable body runs when the function is
 * called with a composer and a changed-flags integer. Each branch first asks the composer whether
 * it must execute, and if not, skips to the end of its group. Kind 1 emits a box layout node with
 * remembered semantics and runs the content stored in a state holder. Kind 2 shows the captured
 * string as text. Any kind other than 0, 1 or 2 emits a column node and runs the captured content
 * in the column scope. Node emission follows a fixed order: start, create or reuse, set
 * properties, run content, end.
 */
package androidx.compose.runtime

import androidx.compose.ui.Modifier

import com.stripe.android.uicore.text.g_2

import layout.Arrangements
import layout.BoxLayout
import layout.ColumnContentScope
import layout.ColumnLayout

import material.TextComposable

import node.NodeOps

import semantics.Semantics

import ui.Alignments
import ui.ModifierMaterializer

/**
 * Composable content whose body is selected by [a]; [b_3] holds the captured value.
 */
class q_2(
    val b_3: Any?,
    val a: Int,
) : (Any?, Any?) -> Any? {

    /**
     * p1 must be a Composer and p2 a Number holding change flags; other types throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (a) {
            0 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    throw NullPointerException()
                }
                composer.skipToGroupEnd()
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                // When the low two bits equal 2, the caller allows skipping. Flags 2 pass false
                // and 0, so the composer may skip, while flags 0 or 3 pass true and force
                // execution.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val base = Modifier
                    var properties = composer.rememberedValue()
                    // On the first composition the Empty sentinel is found and a new properties
                    // object is stored. Later recompositions reuse the stored object, so the
                    // semantics block keeps the same instance.
                    if (properties === Composer.Empty) {
                        properties = g_2(14)
                        composer.updateRememberedValue(properties)
                    }
                    val modifier = Semantics.semantics(base, false, properties as (Any?) -> Unit)
                    val measurePolicy = BoxLayout.measurePolicy(Alignments.boxAlignment, false)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeOps.factory
                    if (composer.applier == null) {
                        y_2.q()
                        throw NullPointerException()
                    }
                    // Node emission order: start a reusable node, then create it when inserting or
                    // reuse the existing one. Policy, locals, key hash and modifier are applied
                    // before the content runs, and endNode closes the node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    y_2.C(composer, measurePolicy, NodeOps.setPolicy)
                    y_2.C(composer, localMap, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash setter runs only when inserting or when the remembered value
                    // differs from the current hash, which skips a redundant set on unchanged
                    // recompositions.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        com.stripe.android.common.ui.b.r(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    // The modifier is the last node property applied. The content stored as the
                    // value of the state in b_3 is then read and invoked with changed flags 0.
                    y_2.C(composer, materialized, NodeOps.setModifier)
                    ((b_3 as k1_2).value as (Composer, Int) -> Any?).invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // b_3 must be a String here. Every other text parameter is passed as null,
                    // zero or false.
                    TextComposable.text(
                        b_3 as String, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val base = Modifier
                    // The column policy is built from a fixed vertical arrangement and column
                    // alignment and, unlike the box policy above, also takes the composer.
                    val measurePolicy = ColumnLayout.measurePolicy(
                        Arrangements.vertical,
                        Alignments.columnAlignment,
                        composer,
                        0
                    )
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, base)
                    val factory = NodeOps.factory
                    if (composer.applier == null) {
                        y_2.q()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    y_2.C(composer, measurePolicy, NodeOps.setPolicy)
                    y_2.C(composer, localMap, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        com.stripe.android.common.ui.b.r(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    // After the modifier is set, b_3 is invoked as column content with the column
                    // scope and changed flags 6.
                    y_2.C(composer, materialized, NodeOps.setModifier)
                    (b_3 as (Any?, Composer, Int) -> Any?).invoke(ColumnContentScope.INSTANCE, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
