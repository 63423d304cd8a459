package app.session2

import app.model.NodeInfo
import app.model.ScoreEvent
import com.uxcam.datamodel.ScreenTimelineEntry
import com.uxcam.screenaction.log.Verbose

/**
 * Where the view a gesture landed on ends up: the gesture recorded on the screen's timeline entry
 * gets it as its screen action.
 */
class OcclusionResult(
    listener: Any,
    @JvmField val event: ScoreEvent,
    snippet: ScreenTimelineEntry,
    kind: Int,
) {
    /** No node (the gesture hit no view, or one that is gone) leaves the gesture without a view. */
    fun deliver(node: NodeInfo?) {
        if (node == null) return
        event.screenAction = node
        event.responsiveFlag = node.view?.isResponsive ?: false
        Verbose.debugD(GestureLogMessage(event, 0), Verbose.LogTag.DEFAULT)
    }
}
