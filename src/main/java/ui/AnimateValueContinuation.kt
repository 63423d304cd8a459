/*
 * Animates an anchored state from its current offset to the position of a target anchor. value
 * picks one of two branches, which differ in the scope and anchor types they cast to and in where
 * the animation spec comes from. Both hand AnimateToTargetCoroutine the start offset, the target
 * offset, flow, the spec and a per-frame callback holding the drag scope and a shared previous
 * offset.
 */
package ui

import anchored.AnchoredDragScope
import anchored.DraggableAnchors
import animation.AnimateToTargetCoroutine
import animation.AnimationSpec
import drag.DragCallbacks
import drag.DragSettings
import kotlin.jvm.internal.Ref

class AnimateValueContinuation(
    val view: Any?,
    val flow: Float,
    val value: Int
) {
    suspend fun invoke(scope: Any?, anchors: Any?, target: Any?) {
        when (value) {
            0 -> {
                val dragScope = scope as DragScope
                val targetOffset = (anchors as Anchors).positionOf(target)
                // If the anchors give NaN for the target, the call returns without animating.
                if (!targetOffset.isNaN()) {
                    val previousOffset = Ref.FloatRef()
                    val state = view as AnchoredState
                    // A NaN current offset is treated as 0, and the FloatRef is seeded with that
                    // same start, so the callback and the animation begin from one offset.
                    val startOffset = if (state.offset().isNaN()) 0.0f else state.offset()
                    previousOffset.element = startOffset
                    // This branch reads its spec from DragSettings through specProvider; the other
                    // branch uses state.animationSpec.
                    val spec = ((state.specProvider as com.stripe.android.view.n).b as DragSettings).animationSpec
                    AnimateToTargetCoroutine.animate(
                        startOffset,
                        targetOffset,
                        flow,
                        spec,
                        DragCallbacks(dragScope, previousOffset, 1)
                    )
                }
            }

            else -> {
                val dragScope = scope as AnchoredDragScope
                val targetOffset = (anchors as DraggableAnchors).positionOf(target)
                if (!targetOffset.isNaN()) {
                    val previousOffset = Ref.FloatRef()
                    val state = view as AnchoredState
                    val startOffset = if (state.offset().isNaN()) 0.0f else state.offset()
                    previousOffset.element = startOffset
                    val onFrame = androidx.compose.runtime.s_2(4, dragScope, previousOffset)
                    AnimateToTargetCoroutine.animate(
                        startOffset,
                        targetOffset,
                        flow,
                        state.animationSpec as AnimationSpec,
                        onFrame
                    )
                }
            }
        }
    }
}
