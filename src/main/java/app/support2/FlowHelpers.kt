/*
 * Builds channels from a capacity and overflow strategy, and runs pointer-input loops for dragging
 * and tap-count-based text selection. trackGesture waits for the first pointer's slop and forwards
 * the drag to a DragObserver. handleClick updates a ClickCounter from the gap between consecutive
 * downs, maps the count to an AdjustmentMode and starts a selection drag on the
 * SelectionController. Both consume the current event's consumable changes only after a completed
 * drag.
 */
package app.support2

import adjustment.AdjustmentMode
import callbacks.SelectionDragCallback
import channels.BoundedChannel
import channels.ChannelDefaults
import channels.OverflowChannel
import channels.OverflowStrategy
import clicks.ClickCounter
import editing.EditSession
import geometry.Offsets
import gestures.GestureUtils
import nodes.SelectionNode
import platform.ViewSettings
import pointer.ChangeChecks
import pointer.EventPass
import pointer.InputEvent
import pointer.PointerChange
import pointer.PointerCoroutine
import pointer.PointerScope
import selection.Adjustments
import selection.SelectionController
import text.DragCallback
import text.DragObserver
import java.util.concurrent.CancellationException

object FlowHelpers {

    // -2, -1 and Int.MAX_VALUE are capacity markers with their own channel setup.
    @JvmStatic
    fun createChannel(capacity: Int = 0, onBufferOverflow: OverflowStrategy = OverflowStrategy.SUSPEND): BoundedChannel<Any> {
        // -2 uses ChannelDefaults.defaultCapacity under SUSPEND and one slot otherwise. -1 is
        // always one DROP_OLDEST slot and rejects other strategies. 0 is BoundedChannel(0) under
        // SUSPEND and one slot otherwise. Int.MAX_VALUE ignores the strategy, and createChannel(8)
        // gives BoundedChannel(8).
        return when (capacity) {
            -2 -> if (onBufferOverflow == OverflowStrategy.SUSPEND) {
                BoundedChannel(ChannelDefaults.defaultCapacity)
            } else {
                OverflowChannel(1, onBufferOverflow)
            }
            -1 -> if (onBufferOverflow != OverflowStrategy.SUSPEND) {
                throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
            } else {
                OverflowChannel(1, OverflowStrategy.DROP_OLDEST)
            }
            0 -> if (onBufferOverflow == OverflowStrategy.SUSPEND) {
                BoundedChannel(0)
            } else {
                OverflowChannel(1, onBufferOverflow)
            }
            Int.MAX_VALUE -> BoundedChannel(Int.MAX_VALUE)
            else -> if (onBufferOverflow == OverflowStrategy.SUSPEND) {
                BoundedChannel(capacity)
            } else {
                OverflowChannel(capacity, onBufferOverflow)
            }
        }
    }

    // Waits until an event arrives whose changes are all ready.
    @JvmStatic
    suspend fun awaitReadyEvent(scope: PointerScope): InputEvent {
        val coroutine = scope as PointerCoroutine
        while (true) {
            // Events with any change failing isReady are dropped and the loop waits again; an
            // event with no changes returns at once.
            val event = coroutine.awaitEvent(EventPass.Main)
            val pointers = event.changes
            var allReady = true
            for (i in 0 until pointers.size) {
                if (!ChangeChecks.isReady(pointers[i])) {
                    allReady = false
                    break
                }
            }
            if (allReady) {
                return event
            }
        }
    }

    @JvmStatic
    fun areAllPointersStylus(changes: InputEvent): Boolean {
        val pointers = changes.changes
        // True only when every change has type 2; an empty list also gives true.
        return !pointers.any { it.type != 2 }
    }

    @JvmStatic
    suspend fun trackGesture(rootScope: PointerScope, onMovement: DragObserver, changes: InputEvent) {
        try {
            // first() throws on an event without changes, and a null from awaitSlop ends tracking
            // without notifying the observer.
            val down = changes.changes.first()
            val slopChange = GestureUtils.awaitSlop(rootScope, down.id) ?: return
            val position = slopChange.position
            val coroutine = rootScope as PointerCoroutine
            val viewSettings = coroutine.viewSettings()
            // Pointer type 2 uses a scaled touch slop.
            val slopPx = if (down.type == 2) viewSettings.touchSlop() * GestureUtils.slopMultiplier else viewSettings.touchSlop()
            // Proceeds only when the slop position is strictly closer than slopPx to the down;
            // with a slop of 8, a distance of 5 continues and a distance of 8 returns.
            if (!(Offsets.distance(Offsets.minus(down.position, position)) < slopPx)) {
                return
            }
            onMovement.onStart(position)
            // On a completed drag the consumable changes are consumed before onStop; otherwise the
            // observer gets onCancel.
            val completed = GestureUtils.drag(coroutine, slopChange.id, DragCallback(onMovement, 1))
            if (completed) {
                for (pointer in coroutine.owner.currentEvent.changes) {
                    if (ChangeChecks.isConsumable(pointer)) {
                        pointer.consume()
                    }
                }
                onMovement.onStop()
            } else {
                onMovement.onCancel()
            }
        } catch (e: CancellationException) {
            onMovement.onCancel()
            throw e
        }
    }

    @JvmStatic
    suspend fun handleClick(
        rootScope: PointerScope,
        node: SelectionNode,
        stylusTap: ClickCounter,
        changes: InputEvent,
    ) {
        val previous = stylusTap.previous as PointerChange?
        val newChange = changes.changes[0]
        // A down extends the streak only within doubleTapTimeout of the previous down and inside
        // its slop. Uptimes 100 and 250 with a timeout of 300 and a small distance take count from
        // 1 to 2.
        if (previous != null) {
            val viewSettings = stylusTap.viewSettings as ViewSettings
            if (newChange.uptime - previous.uptime < viewSettings.doubleTapTimeout()) {
                // Pointer type 2 uses a scaled touch slop.
                val slopPx = if (previous.type == 2) viewSettings.touchSlop() * GestureUtils.slopMultiplier else viewSettings.touchSlop()
                if (Offsets.distance(Offsets.minus(previous.position, newChange.position)) < slopPx) {
                    stylusTap.count++
                } else {
                    stylusTap.count = 1
                }
            } else {
                stylusTap.count = 1
            }
        } else {
            stylusTap.count = 1
        }
        // previous is stored before the controller checks, so a tap that returns at the guard
        // still counts toward the next streak.
        stylusTap.previous = newChange
        val downChange = changes.changes[0]
        val tapType: AdjustmentMode = when (stylusTap.count) {
            1 -> Adjustments.forOneClick
            2 -> Adjustments.forTwoClicks
            else -> Adjustments.forMoreClicks
        }
        val manager = node.controller as SelectionController

        // Without an enabled controller, non-empty text and a layout result, the method returns.
        // Otherwise any edit session is cancelled, dragStart is anchored at the down and
        // previousIndex is reset to -1.
        if (manager.isEnabled() &&
            manager.value().text.chars.isNotEmpty() &&
            manager.layoutHolder?.layoutResult() != null
        ) {
            manager.session?.let { EditSession.cancel(it) }
            manager.dragStart = downChange.position
            manager.previousIndex = -1
            manager.setActive(true)
        } else return

        node.updateSelection(
            manager.value(),
            manager.dragStart,
            true,
            tapType
        )

        val isLongPress = tapType != Adjustments.forOneClick
        // Seeded true for every mode except forOneClick and given to the drag callback; changes
        // are consumed only when the drag completes and this flag reads true afterwards.
        val secondaryCheck = kotlin.jvm.internal.v_2().apply { a = isLongPress }
        val downEvent = SelectionDragCallback(node, tapType, secondaryCheck, 18)
        val completed = GestureUtils.drag(rootScope, downChange.id, downEvent)
        if (completed && secondaryCheck.a) {
            for (pointer in (rootScope as PointerCoroutine).owner.currentEvent.changes) {
                if (ChangeChecks.isConsumable(pointer)) {
                    pointer.consume()
                }
            }
        }
    }
}
