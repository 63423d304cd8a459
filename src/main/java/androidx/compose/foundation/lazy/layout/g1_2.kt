/*
 * Bundles the two-argument bodies for nineteen numbered kinds plus a default into one class. Most
 * kinds take a Composer and flags and render the captured content. Others compare visibility
 * states, launch a gesture task, compute an aligned offset, map a page index, collect semantics
 * nodes, forward a text drag or fold a modifier element into a chain. Composable kinds either pass
 * fixed flags from updateChangedFlags or honor the incoming flags through shouldExecute, calling
 * skipToGroupEnd when skipped. Kind 12 returns text, kind 10 a modifier, kinds 1 and 3 booleans,
 * kinds 5 and 6 offsets, and the rest Unit.
 */
package androidx.compose.foundation.lazy.layout

import accessibility.NodeCollector
import androidx.compose.runtime.Composer
import androidx.compose.runtime.f3_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsNode
import animation.VisibilityScope
import animation.VisibilityState
import containers.Containers
import content.ContentSpec
import coroutines.Launcher
import decor.Decorations
import fields.FieldState
import geometry.Point
import gestures.DeltaTask
import gestures.GestureNode
import gestures.GestureScope
import hosting.HostView
import nodes.NodeOps
import nodes.UiNode
import paging.PageModel
import pointer.PointerChange
import screens.Screen
import screens.ScreenContent
import semantics.SemanticsModifiers
import text.TextContent
import text.TextDragHandler
import text.TextFields
import text.TextResource
import ui.Aligner
import ui.BaseModifier
import ui.ComposedElement
import ui.Materializer
import ui.ModifierElement
import ui.VerticalAligner
import units.Direction
import units.PackedOffset
import units.PackedSize
import widgets.Widget
import windows.OverlayView
import windows.WindowSemantics
import windows.WindowView

// Each kind runs a different two-argument body on the captured content.
class g1_2(
	val content: Any?,
	val kind: Int
) : Function2<Any?, Any?, Any?> {

	/**
	 * The secondary constructor ignores marker and passes the other two arguments to the primary
	 * constructor in its order.
	 */
	constructor(marker: Int, kind: Int, content: Any?) : this(content, kind)

	override fun invoke(
		first: Any?,
		second: Any?
	): Any? {
		return when (kind) {
			0 -> {
				val composer = first as Composer
				(second as Number).toInt()
				// The incoming flags are cast but unused, and fixed flags from
				// updateChangedFlags(7) go to the call instead; kinds 2, 4, 9, 13, 15, 18 and the
				// default do the same with 1.
				l_2.e(y_2.updateChangedFlags(7), composer, content as ContentSpec)
				Unit
			}
			1 -> {
				val initial = first as VisibilityState
				val target = second as VisibilityState
				val postExit = VisibilityState.PostExit
				// True only when both states equal PostExit and the scope's state is not held; any
				// other pair gives false whatever held is.
				initial == postExit && target == postExit && !(content as VisibilityScope).state.held
			}
			2 -> {
				val composer = first as Composer
				(second as Number).toInt()
				val changed = y_2.updateChangedFlags(1)
				(content as Widget).render(composer, changed)
				Unit
			}
			3 -> {
				val x = (first as Number).toFloat()
				val y = (second as Number).toFloat()
				val node = content as GestureNode
				// Launches a DeltaTask carrying the x and y values in the node's scope and returns
				// true without waiting for the task.
				Launcher.launch(node.scope(), null, null, DeltaTask(node, x, y, null), 3)
				true
			}
			4 -> {
				val composer = first as Composer
				(second as Number).toInt()
				val changed = y_2.updateChangedFlags(1)
				Decorations.render(content as Modifier, composer, changed)
				Unit
			}
			5 -> {
				val packed = (first as PackedSize).packed
				second as Direction
				// Only the low 32 bits of the packed size reach the aligner, along with 0, and the
				// direction is ignored. The result fills the low half of the offset and the high
				// half stays zero: a low half of 200 calls align(0, 200), and that result becomes
				// the low half.
				val offset = (content as VerticalAligner).align(0, (packed and 0xffffffffL).toInt()).toLong() and 0xffffffffL or (0L shl 32)
				PackedOffset(offset)
			}
			6 -> {
				val packed = (first as PackedSize).packed
				val direction = second as Direction
				// Unlike kind 5, the whole packed size and the direction go to the aligner.
				val offset = (content as Aligner).align(0L, packed, direction)
				PackedOffset(offset)
			}
			7 -> {
				first as GestureScope
				val page = (second as Number).toInt()
				val model = content as PageModel
				// The page goes through mapIndex first, so k receives the mapped index and not the
				// raw page.
				val index = model.mapIndex(page)
				(model.currentState as f3_2).k(index)
				Unit
			}
			8 -> {
				val composer = first as Composer
				val changed = (second as Number).toInt()
				// shouldExecute gets true unless the low two flag bits equal 2. For example,
				// changed = 3 passes true with bit 1, while changed = 2 passes false with bit 0,
				// which lets the composer skip the body.
				if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
					val children = content as List<*>
					val size = children.size
					for (index in 0 until size) {
						val child = children[index] as Function2<Any?, Any?, Any?>
						// Each child gets its own node, and the current composite key hash is
						// taken for it.
						val hashCode = composer.compositeKeyHashCode.hashCode()
						UiNode.companion.javaClass
						val factory = NodeOps.create
						if (composer.applier == null) {
							y_2.invalidApplier()
						}
						// A new node is created only while inserting; on recomposition the
						// existing node is reused.
						composer.startReusableNode()
						if (composer.inserting) {
							composer.createNode(factory)
						} else {
							composer.useNode()
						}
						val setter = NodeOps.setKeyHash
						// The key hash is written on insert, or when it differs from the
						// remembered value, so unchanged nodes skip the setter.
						if (composer.inserting || composer.rememberedValue() != hashCode) {
							com.stripe.android.common.ui.b.r(hashCode, composer, hashCode, setter)
						}
						// Each child composes inside its node with flags 0, and endNode closes
						// that node before the next child starts.
						child.invoke(composer, 0)
						composer.endNode()
					}
				} else {
					composer.skipToGroupEnd()
				}
				Unit
			}
			9 -> {
				val composer = first as Composer
				(second as Number).toInt()
				val changed = y_2.updateChangedFlags(1)
				ScreenContent.render(content as Screen, composer, changed)
				Unit
			}
			10 -> {
				val modifier = first as Modifier
				var element: Modifier = second as ModifierElement
				// A composed element is materialized by running its factory with the base modifier
				// and the captured composer; a plain element is appended unchanged.
				if (element is ComposedElement) {
					val factory = element.factory as Function3<Any?, Any?, Any?, Any?>
					val base = BaseModifier.instance
					val composer = content as Composer
					element = Materializer.materialize(composer, factory.invoke(base, composer, 0) as Modifier)
				}
				modifier.then(element)
			}
			11 -> {
				val composer = first as Composer
				val changed = (second as Number).toInt()
				if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
					(content as HostView).Content(composer, 0)
				} else {
					composer.skipToGroupEnd()
				}
				Unit
			}
			12 -> {
				val composer = first as Composer
				(second as Number).toInt()
				composer.startReplaceGroup(-1744780674)
				val text = (content as TextResource).resolvedString(composer, 0)
				composer.endReplaceGroup()
				text
			}
			13 -> {
				val composer = first as Composer
				(second as Number).toInt()
				val changed = y_2.updateChangedFlags(1)
				TextFields.render(content as FieldState, composer, changed)
				Unit
			}
			14 -> {
				first as PointerChange
				// Only the packed position reaches the drag handler; the pointer change is cast
				// and then dropped.
				val offset = (second as Point).packed
				(content as TextDragHandler).onDrag(offset)
				Unit
			}
			15 -> {
				val composer = first as Composer
				(second as Number).toInt()
				val changed = y_2.updateChangedFlags(1)
				(content as TextContent).render(composer, changed)
				Unit
			}
			16 -> {
				val id = (first as Number).toInt()
				val node = second as SemanticsNode
				(content as NodeCollector).add(id, node)
				Unit
			}
			17 -> {
				val composer = first as Composer
				val changed = (second as Number).toInt()
				if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
					val base = BaseModifier.instance
					// The semantics configuration is remembered on first execution and reused
					// later, so semantics gets the same function instance each time.
					var properties = composer.rememberedValue()
					if (properties === Composer.Empty) {
						properties = WindowSemantics.configure
						composer.updateRememberedValue(properties)
					}
					// The content is read from the holder's current value on each execution, so a
					// new value is shown without rebuilding this object.
					Containers.show(
						SemanticsModifiers.semantics(base, false, properties as Function1<Any?, Any?>),
						(content as k1_2).value as Function2<Any?, Any?, Any?>,
						composer,
						0
					)
				} else {
					composer.skipToGroupEnd()
				}
				Unit
			}
			18 -> {
				val composer = first as Composer
				(second as Number).toInt()
				val changed = y_2.updateChangedFlags(1)
				(content as OverlayView).Content(composer, changed)
				Unit
			}
			else -> {
				val composer = first as Composer
				(second as Number).toInt()
				val changed = y_2.updateChangedFlags(1)
				(content as WindowView).Content(composer, changed)
				Unit
			}
		}
	}
}
