package focus

import androidx.collection.MutableScatterSet

/**
 * The focus targets and focus event listeners queued for invalidation; [isScheduled] while a pass
 * that delivers their state is pending (SwitchingFunction0's focus pass).
 */
class FocusInvalidator(val focusOwner: FocusOwner) {
    val focusTargets = MutableScatterSet<FocusTargetNode>()
    val focusEventNodes = MutableScatterSet<FocusEventListener>()
    var isScheduled = false
}
