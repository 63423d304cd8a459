package app.contextmenu

import common.PressGestures
import geometry.Point
import gestures.PressTracking
import pointer.TouchPass
import pointer.TouchScope

/** Reports the position of the next press to [block], consuming the press and, if one comes, its release. */
class AwaitPressCoroutine(
    val block: (Point) -> Unit
) {
    suspend operator fun invoke(pointerEvent: TouchScope) {
        val down = PressGestures.awaitDown(pointerEvent)
        // The down is consumed before block runs, so other handlers in the same pass see it as
        // already used.
        down.consume()
        val pressEvent = Point(down.position)
        block.invoke(pressEvent)
        val config = PressTracking.config
        val up = PressTracking.awaitUp(pointerEvent, TouchPass.Main)
        // A press can end without a release, giving null. block has already fired on the down
        // either way.
        if (up != null) {
            up.consume()
        }
    }
}
