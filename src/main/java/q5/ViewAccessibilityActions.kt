package q5

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import java.util.WeakHashMap
import r5.AccessibilityViewCommand
import r5.AccessibilityActionCompat

/**
 * Accessibility actions of views: the actions a view offers, and their commands.
 */
object ViewAccessibilityActions {
    private val actions = WeakHashMap<View, MutableMap<Int, Pair<AccessibilityActionCompat, AccessibilityViewCommand?>>>()

    // Removes the action with this id from the view.
    @JvmStatic
    fun g(actionId: Int, view: View) {
        val viewActions = actions[view] ?: return
        if (viewActions.remove(actionId) != null) {
            installDelegate(view)
        }
    }

    // Tells accessibility services that the view changed, when any is listening.
    @JvmStatic
    fun e(changeType: Int, view: View) {
        val manager = view.context.getSystemService(AccessibilityManager::class.java)
        if (manager == null || !manager.isEnabled) {
            return
        }
        val event = AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        event.contentChangeTypes = changeType
        view.sendAccessibilityEventUnchecked(event)
    }

    // Offers the action on the view in place of any earlier one with its id.
    @JvmStatic
    fun h(view: View, action: AccessibilityActionCompat, command: AccessibilityViewCommand?) {
        actions.getOrPut(view) { LinkedHashMap() }[action.id] = Pair(action, command)
        installDelegate(view)
    }

    private fun installDelegate(view: View) {
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                actions[host]?.values?.forEach { (action, _) ->
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction(action.id, action.label))
                }
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                val command = actions[host]?.get(action)?.second
                return command?.perform(host, args) ?: super.performAccessibilityAction(host, action, args)
            }
        }
    }
}
