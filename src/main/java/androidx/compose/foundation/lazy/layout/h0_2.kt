/*
 * Sets up a layout session. It remembers an item wrapper around the state holder and content
 * state, plus a PrefetchSession built on a ReusePolicy. When a prefetch state is given, it also
 * installs a DisposableEffect that wires an observer into that state and adds a prefetch traversal
 * element to the modifier. SessionLayout then lays out with the session, the modifier and a
 * remembered z_2. Remembered values are read in a fixed order, so each slot must keep its position
 * across compositions.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import collections.MutableTable
import collections.Tables
import ui.functions.PrefetchSession
import layouts.SessionLayout
import reuse.ReusePolicy
import saveable.StateHolder

class h0_2(
	val prefetchState: p0_2?,
	val modifier: Modifier,
	val content: Function2<Any?, Any?, Any?>,
	val contentState: k1_2
) : Function3<StateHolder, Composer, Int, Unit> {
	override fun invoke(holder: StateHolder, composer: Composer, integer: Int) {
		var remember = composer.rememberedValue()
		val composerEmpty = Composer.Empty
		if (remember === composerEmpty) {
			// Created once per slot and not keyed on holder; because g0_2 kind 0 reads
			// contentState on each call, content changes show up without rebuilding the wrapper.
			remember = b0_2(holder, g0_2(contentState, 0))
			composer.updateRememberedValue(remember)
		}
		val wrapper2 = remember as b0_2
		var remember2 = composer.rememberedValue()
		if (remember2 === composerEmpty) {
			val forListSize = ReusePolicy()
			forListSize.itemFactory = wrapper2
			Tables.shared
			forListSize.table = MutableTable()
			remember2 = PrefetchSession(forListSize)
			composer.updateRememberedValue(remember2)
		}
		val scheduler2 = remember2 as PrefetchSession
		val prefetchState = this.prefetchState
		// The prefetch handle is installed only while a prefetch state is given.
		if (prefetchState != null) {
			composer.startReplaceGroup(204281539)
			composer.startReplaceGroup(6591363)
			// n1_2.a takes precedence; only when it is null is a b remembered for the current
			// LocalView, and that b is rebuilt when the view changes. Separate replace groups keep
			// the two branches' slots apart.
			var viewHolder: m1_2? = n1_2.a
			if (viewHolder != null) {
				composer.startReplaceGroup(1213893039)
				composer.endReplaceGroup()
			} else {
				composer.startReplaceGroup(1213931944)
				val view = composer.consume(LocalView)
				val composerChanged: Boolean = composer.changed(view)
				var remember3 = composer.rememberedValue()
				if (composerChanged || remember3 === composerEmpty) {
					remember3 = b(view)
					composer.updateRememberedValue(remember3)
				}
				viewHolder = remember3 as b
				composer.endReplaceGroup()
			}
			composer.endReplaceGroup()
			val keys = arrayOf<Any?>(prefetchState, wrapper2, scheduler2, viewHolder)
			// Any changed key rebuilds the effect body, and through keys it also makes
			// DisposableEffect restart with the new one.
			val changesInstance = composer.changed(prefetchState) or
				composer.changedInstance(wrapper2) or
				composer.changedInstance(scheduler2) or
				composer.changedInstance(viewHolder)
			var remember4 = composer.rememberedValue()
			if (changesInstance || remember4 === composerEmpty) {
				remember4 = f0_2(prefetchState, wrapper2, scheduler2, viewHolder)
				composer.updateRememberedValue(remember4)
			}
			y_2.DisposableEffect(keys, remember4 as Function1<DisposableEffectScope, x_2>, composer)
			composer.endReplaceGroup()
		} else {
			composer.startReplaceGroup(204710145)
			composer.endReplaceGroup()
		}
		q0_2.b_3
		var modifier: Modifier = this.modifier
		if (prefetchState != null) {
			// The prefetch element is appended after the caller's modifier, and only when a
			// prefetch state is given.
			val traversable = modifier.then(TraversablePrefetchStateModifierElement(prefetchState))
			if (traversable != null) {
				modifier = traversable
			}
		}
		// z_2 is rebuilt when the wrapper or the content changes, so the layout always receives
		// the current pair.
		val changed = composer.changed(wrapper2) or composer.changed(content)
		var remember5 = composer.rememberedValue()
		if (changed || remember5 === composerEmpty) {
			remember5 = z_2(1, wrapper2, content)
			composer.updateRememberedValue(remember5)
		}
		SessionLayout.layout(scheduler2, modifier, remember5 as Function2<Any?, Any?, Any?>, composer, 8)
	}
}
