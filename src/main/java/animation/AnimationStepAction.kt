/*
 * Packs six one-argument callbacks into one class. The four generic constructor slots are cast
 * differently for each kind, so every caller must pass the types that its kind expects. Kind 0
 * clamps animation frames to a ValueHolder. Kind 1 advances a RepeatingTransition's children at a
 * frame time. Kinds 2 and 3 feed value deltas onward and cancel the animation when part of a delta
 * is left over. Kind 4 navigates a Host, kind 5 may start a text input session, and every other
 * kind posts a ThreadRunnable to a Handler.
 */
package animation

import android.os.Bundle
import android.os.Handler

import androidx.compose.runtime.i3_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.v3_2

import editing.Updater

import fling.Helper

import gestures.Callback
import gestures.Decay
import gestures.FlingListener
import gestures.Threshold
import gestures.Tracker

import input.Key
import input.Key2
import input.Owner
import input.Wrapper

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import navigation.Event
import navigation.Host
import navigation.Info

import runnables.ThreadRunnable

import text.TextFieldResult
import text.UnitHelper

/** One-argument callback whose body is selected by [kind]. */
class AnimationStepAction(
    @JvmField val animationState: Any?,
    @JvmField val velocityTracker: Any?,
    @JvmField val valueHolder: Any?,
    @JvmField val scope: Any?,
    @JvmField val kind: Int
) : Lambda<Any>(1), Function1<Any?, Any> {
    /**
     * Constructor for kind 4. It reorders its arguments so the Host lands in animationState, the
     * Info in velocityTracker, the bundle in valueHolder and the navigated flag in scope.
     */
    constructor(navigated: Ref.BooleanRef, host: Host, info: Info, args: Bundle?) :
            this(host, info, args, navigated, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        when (kind) {
            // For kind 0, p1 is the frame's ScopeHolder, animationState the ValueHolder,
            // velocityTracker the NestedState copy, valueHolder the optional block and scope the
            // clamp flag.
            0 -> {
                val animatedValue = p1 as ScopeHolder
                val previousValueHolder = animationState as ValueHolder
                ExtraUtils.updateState(animatedValue, previousValueHolder.internalState)
                val valueState = animatedValue.valueState as i3_2<Any?>
                val newValue = ValueHolder.clampToBounds(previousValueHolder, valueState.value)
                // Any change made by clampToBounds counts as hitting a bound. An unchanged value
                // lets the animation continue.
                val withinBounds = newValue == valueState.value
                val block = valueHolder as Function1<Any?, Any?>?

                if (!withinBounds) {
                    (previousValueHolder.internalState.valueState as i3_2<Any?>).value = newValue
                    ((velocityTracker as NestedState).valueState as i3_2<Any?>).value = newValue
                    // The block sees the clamped value before the animation is cancelled. The flag
                    // set after it is what AnimateToTargetCoroutine reads to report BoundReached.
                    block?.invoke(previousValueHolder)
                    animatedValue.cancelAnimation()
                    (scope as Ref.BooleanRef).element = true
                } else {
                    block?.invoke(previousValueHolder)
                }
            }

            // For kind 1, p1 is the frame time in nanoseconds, animationState holds the optional
            // start time, velocityTracker the RepeatingTransition, scope the coroutine scope and
            // valueHolder the last duration scale.
            1 -> {
                val boxedTime = p1 as Number
                val playTimeNanos = boxedTime.toLong()
                val boxedStartTime = (animationState as k1_2<*>).value as v3_2<*>?
                val startTimeNanos = if (boxedStartTime != null) {
                    (boxedStartTime.value as Number).toLong()
                } else {
                    // With no stored start time, the current frame time is used instead.
                    playTimeNanos
                }
                val transition = velocityTracker as RepeatingTransition
                val previousStartTime = transition.startTimeNanos
                val animations = transition.animations
                val coroutineScope = scope as CoroutineScope
                val durationScaleRef = valueHolder as Ref.FloatRef

                // Restart timing on the first frame or when the duration scale changed
                if (previousStartTime == Long.MIN_VALUE || durationScaleRef.element != ExtraUtils.durationScale(coroutineScope.coroutineContext)) {
                    // Moving the transition start and flagging every child makes each child rebase
                    // its offset on the next scaled play time.
                    transition.startTimeNanos = playTimeNanos
                    val childAnimations = animations.items
                    val size = animations.count
                    for (index in 0 until size) {
                        (childAnimations[index] as ChildAnimation).needsReset = true
                    }
                    // Remembering the current scale means the reset fires again only when the
                    // scale changes.
                    durationScaleRef.element = ExtraUtils.durationScale(coroutineScope.coroutineContext)
                }
                val durationScale = durationScaleRef.element
                // A scale of zero jumps every child straight to its target and skips the timing,
                // which also keeps the division below from using zero.
                if (durationScale == 0.0f) {
                    val childAnimations = animations.items
                    var index = 0
                    val size = animations.count
                    while (index < size) {
                        val animation = childAnimations[index] as ChildAnimation
                        val targetValue = animation.animation.targetValue
                        (animation.valueState as i3_2<Any?>).value = targetValue
                        // needsReset stays true, so each child starts its timing afresh once the
                        // scale is no longer zero.
                        animation.needsReset = true
                        index++
                    }
                } else {
                    // Example: 2,000,000 ns elapsed at a scale of 0.5 gives 4,000,000 ns of scaled
                    // play time.
                    val scaledPlayTime =
                        ((startTimeNanos - transition.startTimeNanos) / durationScale).toLong()
                    val childAnimations = animations.items
                    var index = 0
                    val size = animations.count
                    var allFinished = true
                    while (index < size) {
                        val child = childAnimations[index] as ChildAnimation
                        if (!child.finished) {
                            (child.status.runningState as i3_2<Any?>).value = false
                            if (child.needsReset) {
                                child.needsReset = false
                                // A child that is being reset takes the current scaled time as its
                                // origin, so its own play time starts at 0.
                                child.startOffset = scaledPlayTime
                            }
                            // Example: a scaled time of 5,000,000 with an offset of 3,000,000
                            // samples the child at 2,000,000 ns.
                            val childPlayTimeNanos = scaledPlayTime - child.startOffset
                            (child.valueState as i3_2<Any?>).value = child.animation.valueAt(childPlayTimeNanos)
                            // Finished children are skipped on later frames and keep their last
                            // value.
                            child.finished = child.animation.isFinishedAt(childPlayTimeNanos)
                        }
                        if (!child.finished) {
                            allFinished = false
                        }
                        index++
                    }
                    (transition.runningState as i3_2<Any?>).value = !allFinished
                }
            }

            // For kind 2, animationState holds the last seen value, velocityTracker the Tracker
            // and valueHolder receives the velocity converted from the frame's vector.
            2 -> {
                val stateSpace = p1 as ScopeHolder
                val newValue = ((stateSpace.valueState as i3_2<*>).value as Number).toFloat()
                val lastValue = (animationState as Ref.FloatRef).element
                val change = newValue - lastValue
                // Example: a value moving from 40 to 55 gives a change of 15, which is handed to
                // scrollBy.
                val velocity = (velocityTracker as Tracker).scrollBy(change)

                (animationState as Ref.FloatRef).element = ((stateSpace.valueState as i3_2<*>).value as Number).toFloat()
                val threshold = (stateSpace.typeConverter.fromVector.invoke(stateSpace.velocityVector) as Number).toFloat()
                (valueHolder as Ref.FloatRef).element = threshold
                // If the delta and scrollBy's result differ by more than half a unit, the
                // animation stops. For example, a change of 15 against a result of 10 stops it.
                if (Math.abs(change - velocity) > 0.5f) {
                    stateSpace.cancelAnimation()
                }
                (scope as FlingListener).javaClass
            }

            // Kind 3 works like kind 2, but each delta goes through Helper.consume with the Decay,
            // and the Callback can also stop the animation.
            3 -> {
                val stateSpace = p1 as ScopeHolder
                val newValue = ((stateSpace.valueState as i3_2<*>).value as Number).toFloat()
                val lastValue = (animationState as Ref.FloatRef).element
                val change = newValue - lastValue
                // A negligible delta skips consumption but still reaches the callback below.
                if (!Threshold.isNegligible(change)) {
                    val decay = valueHolder as Decay
                    if (!Threshold.isNegligible(change - Helper.consume(velocityTracker as Helper, decay, change))) {
                        // A non-negligible unconsumed remainder cancels the animation and returns
                        // early. The last value stays as it was and the callback is not called.
                        stateSpace.cancelAnimation()
                        return Unit
                    }
                    (animationState as Ref.FloatRef).element += change
                }

                val value = (animationState as Ref.FloatRef).element
                // If the Callback returns true for the accumulated value, the animation is
                // cancelled.
                if ((scope as Callback).invoke(value) as Boolean) {
                    stateSpace.cancelAnimation()
                }
            }

            // Kind 4 sets the navigated flag before navigating, and passes an empty excluded list.
            4 -> {
                val event = p1 as Event
                (scope as Ref.BooleanRef).element = true
                val excluded = emptyList<Any?>()
                val info = velocityTracker as Info
                val args = valueHolder as Bundle?
                (animationState as Host).navigate(info, args, event, excluded)
            }

            // Kind 5 starts a platform input session only when the UnitHelper asks for one. The
            // same Wrapper is then stored in the owner's current session, in the Updater's
            // reference and in the helper.
            5 -> {
                val oldResult = animationState as UnitHelper
                if (oldResult.shouldStartInput()) {
                    // The reference goes to the Updater empty and is filled with the session
                    // afterwards, because the Updater has to exist before the session is started.
                    val needsReload = Ref.ObjectRef<Any?>()
                    val result = Updater(oldResult.processor, oldResult.onValueChange, needsReload, 13)
                    val builder = velocityTracker as Owner
                    val platformInput = builder.platformInput
                    platformInput.startInput(valueHolder as Key, scope as Key2, result, oldResult.onImeAction)
                    val value = Wrapper(builder, platformInput)
                    builder.currentSession.set(value)
                    needsReload.element = value
                    oldResult.inputSession = value
                }
                // A fresh TextFieldResult is returned whether or not input was started.
                return TextFieldResult()
            }

            else -> {
                // For any other kind, a ThreadRunnable is built from the three shared references
                // and posted to the Handler held in animationState.
                val onSuccess = scope as Ref.ObjectRef<Any?>
                val onFailure = velocityTracker as Ref.ObjectRef<Any?>
                val onCancel = valueHolder as Ref.ObjectRef<Any?>
                val fallback = ThreadRunnable(25, onFailure, onCancel, onSuccess, false)
                val handler = animationState as Handler
                handler.post(fallback)
            }
        }
        // Every kind except 5 returns Unit.
        return Unit
    }
}
