package app.session2

import app.model.NodeInfo

/**
 * Hands the view type resolver's node to a gesture's result. Kind 0: the gesture's view was already
 * found among the touchable views, so the node is only taken when none was. Kind 1: there were no
 * touchable views, so the node is the gesture's view.
 */
class ResultCallback(private val result: OcclusionResult, private val kind: Int) {
    fun onResult(node: NodeInfo?) {
        if (kind == 1 || result.event.screenAction == null) {
            result.deliver(node)
        }
    }
}
